/*
 * Checks how a decoded QR code is turned into a contacts-insert intent, and how its event id is
 * read. The scanned function builds an ML Kit Barcode from a hand-made BarcodeSource that answers
 * only with the given contact info and raw text. This lets this test, and the screen test in the
 * same package, feed in a scan with no camera. The test passes both the raw vCard and the parsed
 * fields, and checks which values the intent takes from each.
 */
package com.syrefen.qr

import android.content.ContentValues
import android.graphics.Point
import android.graphics.Rect
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Intents.Insert
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.syrefen.qr.scanner.parseEventId
import com.syrefen.qr.scanner.toContactIntent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A QR code as the scanner (ML Kit) decodes it: the raw vCard and its contact fields. */
internal fun scanned(raw: String, contact: Barcode.ContactInfo) = Barcode(object : BarcodeSource {
    override fun getFormat() = Barcode.FORMAT_QR_CODE
    override fun getValueType() = Barcode.TYPE_CONTACT_INFO
    override fun getBoundingBox() = Rect(0, 0, 10, 10)
    // All other payload kinds are null, so the scan carries only the contact info and the raw
    // text.
    override fun getCalendarEvent() = null
    override fun getContactInfo() = contact
    override fun getDriverLicense() = null
    override fun getEmail() = null
    override fun getGeoPoint() = null
    override fun getPhone() = null
    override fun getSms() = null
    override fun getUrl() = null
    override fun getWifi() = null
    // The display value, the raw value and the bytes all give back the same vCard text.
    override fun getDisplayValue() = raw
    override fun getRawValue() = raw
    override fun getRawBytes() = raw.toByteArray()
    override fun getCornerPoints() = arrayOf<Point>()
})

@RunWith(RobolectricTestRunner::class)
class QrScanResultTest {

    /** E5 (rule): a scanned attendee's QR code becomes a new contact with the card's name (first and last), phone, title and social profiles. */
    @Test
    fun scannedCardBecomesAContact() {
        // The title, the X-EVQR marker and the social profile appear only in this raw text,
        // because the ContactInfo below has no field for them.
        val raw = "BEGIN:VCARD\nVERSION:3.0\nN:Berg;Anna;;;\nFN:Anna Berg\nORG:Syrefen\\, Inc.\nTITLE:Head of QA\n" +
            "TEL:+4612345\nX-EVQR:v2,Anna Berg,101,4F2A9C\nX-SOCIALPROFILE;type=telegram:https://t.me/anna\nEND:VCARD\n"
        // The parsed fields keep the company still escaped and hold one mobile phone; the title
        // slot is null.
        val contact = Barcode.ContactInfo(Barcode.PersonName("Anna Berg", null, null, "Anna", null, "Berg", null),
            "Syrefen\\, Inc.", null, arrayListOf(Barcode.Phone("+4612345", Barcode.Phone.TYPE_MOBILE)), arrayListOf(), arrayListOf(), arrayListOf())
        val barcode = scanned(raw, contact)

        val intent = barcode.toContactIntent()

        assertEquals(Insert.ACTION, intent.action)
        assertEquals("Anna Berg", intent.getStringExtra(Insert.NAME))
        assertEquals("+4612345", intent.getStringExtra(Insert.PHONE))
        // The barcode's mobile type is expected as the contacts provider's own mobile constant.
        assertEquals(Phone.TYPE_MOBILE, intent.getIntExtra(Insert.PHONE_TYPE, -1))
        // The vCard backslash is dropped: "Syrefen\, Inc." becomes "Syrefen, Inc.".
        assertEquals("Syrefen, Inc.", intent.getStringExtra(Insert.COMPANY))
        assertEquals("Head of QA", intent.getStringExtra(Insert.JOB_TITLE))
        // The extra rows hold what the plain extras cannot: the social profile as a website whose
        // label is the vCard type, plus the given and family names.
        val data = intent.getParcelableArrayListExtra<ContentValues>(Insert.DATA)!!
        val website = data.single { it.getAsString("mimetype") == Website.CONTENT_ITEM_TYPE }
        assertEquals("telegram" to "https://t.me/anna", website.getAsString(Website.LABEL) to website.getAsString(Website.URL))
        val name = data.single { it.getAsString("mimetype") == StructuredName.CONTENT_ITEM_TYPE }
        assertEquals("Anna" to "Berg", name.getAsString(StructuredName.GIVEN_NAME) to name.getAsString(StructuredName.FAMILY_NAME))
        // The event id, 101, is the third field of the X-EVQR line.
        assertEquals(101L, barcode.parseEventId())
    }
}
