package com.syrefen.profile.data

/**
 * A profile field with its value under the name the QR code's vCard reads it by.
 */
typealias ProfileField = ProfileField2
