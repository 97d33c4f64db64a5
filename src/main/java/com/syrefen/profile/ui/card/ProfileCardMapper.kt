/*
 * Maps a list of profile fields into ProfileCardData and emits it downstream at once. The QR
 * payload is built from the combined name and the fixed timestamp, followed by a signature over
 * the timestamp and the model's profile id.
 */
package com.syrefen.profile.ui.card

import com.syrefen.profile.data.ProfileField2
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import kotlinx.coroutines.flow.FlowCollector
import okio.ByteString.Companion.encodeUtf8
import java.util.Locale

internal class ProfileCardMapper(
  private val downstream: FlowCollector<ProfileCardData>,
  private val model: ProfileCardModel,
  private val timestamp: Long,
) : FlowCollector<List<*>> {
  override suspend fun emit(value: List<*>) {
    // Only the first ProfileField2 with a matching id counts, and elements of other types are
    // skipped. A missing first or last name becomes an empty string.
    val firstName = (value
      .firstOrNull { it is ProfileField2 && it.id == "firstName" } as? ProfileField2)
      ?.value.orEmpty()
    val lastName = (value
      .firstOrNull { it is ProfileField2 && it.id == "lastName" } as? ProfileField2)
      ?.value.orEmpty()
    val name = Z4_2.a(firstName, lastName)
    // Unlike the name parts, a missing company, position or image stays null.
    val company = (value
      .firstOrNull { it is ProfileField2 && it.id == "company" } as? ProfileField2)
      ?.value
    val position = (value
      .firstOrNull { it is ProfileField2 && it.id == "position" } as? ProfileField2)
      ?.value
    val image = (value
      .firstOrNull { it is ProfileField2 && it.id == "imageUrl" } as? ProfileField2)
      ?.value
    val secret = "QR_SIGNING_KEY_PLACEHOLDER".encodeUtf8()
    // The timestamp is fixed at construction, so every emission from one mapper reuses it.
    val expected = "v2,$name,$timestamp"
    // Signature: upper-cased first characters of the hex HMAC-SHA1 of timestamp and profile id
    val hmac = "$timestamp${model.profileId}".encodeUtf8()
      .hmacSha1(secret)
      .hex()
      .take(SIGNATURE_LENGTH)
      .uppercase(Locale.US)
    downstream.emit(ProfileCardData(name, company, position, image, qr = "$expected,$hmac"))
  }

  private companion object {
    /**
     * Twenty hex characters cover the first 10 of the 20 HMAC-SHA1 digest bytes.
     */
    private const val SIGNATURE_LENGTH = 20
  }
}
