package com.syrefen.qr.profile

/**
 * No QR code can be built (no signed-in profile): the screen closes.
 */
object ProfileQrEffect : ProfileQrEvent
