/*
 * Carries one profile card's display text, image reference and QR payload, where only name and qr
 * are required.
 */
package com.syrefen.profile.ui.card

internal data class ProfileCardData(
  val name: String,
  val company: String?,
  val position: String?,
  val image: String?,
  val qr: String,
) {
  override fun toString(): String =
    "Data(name=$name, company=$company, position=$position, image=$image, qr=$qr)"
}
