/*
 * Builds one attendee row. It inflates the row layout into itself, then collects the avatar,
 * contact, last-name and name children into an AttendeeItemBinding that adapters use to set text.
 * Finally it applies padding and a background.
 */
package com.syrefen.auth.attendees

import com.syrefen.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.H_2
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

internal class AttendeeItemView(context: Context) : ConstraintLayout(context, null, 0) {

    val binding: AttendeeItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_auth_attendees_item, this)

        // Fails with the resource name of the first child that is missing from the layout.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup result is cast as nullable, so a missing child reaches missingView instead
        // of failing the cast. Lookups stop at the first missing ID.
        val avatarView = a5_2.a(R.id.avatar, this) as ImageView? ?: throw missingView(R.id.avatar)
        val contactView = a5_2.a(R.id.contact, this) as TextView? ?: throw missingView(R.id.contact)
        val lastNameView = a5_2.a(R.id.last_name, this) as TextView? ?: throw missingView(R.id.last_name)
        val nameView = a5_2.a(R.id.name, this) as TextView? ?: throw missingView(R.id.name)
        binding = AttendeeItemBinding(this, avatarView, contactView, lastNameView, nameView)

        // Start and end padding share one value computed from H_2.e(1, 16f). Top and bottom each
        // use H_2.e(1, 10f). All values are truncated to Int.
        H_2.e(1, 16f).toInt().let { setPaddingRelative(it, H_2.e(1, 10f).toInt(), it, H_2.e(1, 10f).toInt()) }
        setBackgroundResource(S_2.b(context, R.attr.selectableItemBackground))
    }

    fun setContactInfo(contactInfo: String?) {
        binding.contactView.text = contactInfo
        // Null and empty text both set GONE, so the contact line takes no space in the row.
        binding.contactView.visibility = if (contactInfo.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setImage(url: String?) {
        binding.avatarView.loadImage(url, R.drawable.auth_avatar)
    }
}
