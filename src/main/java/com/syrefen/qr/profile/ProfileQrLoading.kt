package com.syrefen.qr.profile

/**
 * The QR screen's state until the first card is built.
 */
object ProfileQrLoading : ProfileQrEvent
