/*
 * Holds the QR payload and display fields, emitted as a ProfileQrEvent.
 */
package com.syrefen.qr.profile

data class Qr(
    val qr: String,
    val name: String,
    val company: String,
    val position: String,
    val image: String?,
    val hint: String?,
) : ProfileQrEvent
