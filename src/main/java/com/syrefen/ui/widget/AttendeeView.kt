package com.syrefen.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.meetings.MeetingStatus
import com.syrefen.service.BranchInvoker
import com.syrefen.view.expandParentTouchArea
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import layoutbinding.ItemAttachmentBinding

/**
 * Row view that inflates its binding into itself and forwards data to the nested attendee info
 * view.
 */
class AttendeeView (context: Context) : ConstraintLayout(context, null, 0) {
    val binding = ItemAttachmentBinding.inflate(LayoutInflater.from(context), this).apply {
        root.layoutParams = d_2(-1, -2)
        root.setBackgroundResource(S_2.b(context, com.google.android.material.R.attr.defaultColorBackground))
        expandParentTouchArea(H_2.e(1, 12).toInt(), favoriteCheckbox)
    }

    /**
     * Kept so setFavorite can reattach the same listener after changing the checked state in code.
     */
    var favoriteChangeListener: OnCheckedChangeListener? = null

    fun bind(
        id: String?,
        photo: String?,
        nameOrder: AttendeeNameOrder,
        name: String?,
        subtitle: String?,
        meetingStatus: MeetingStatus?
    ) {
        binding.attendeeInfoView.bind(
            id,
            photo,
            nameOrder,
            name,
            subtitle,
            meetingStatus
        )
    }

    fun setAuthorized(value: Boolean) {
        // GONE also frees the indicator's layout space, unlike INVISIBLE.
        binding.authIndicatorView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setPhoto(s: String?) {
        // A null or empty photo shows icon_user at once. onSuccess also serves as onError, so
        // BranchInvoker runs on either outcome.
        binding.photoView.loadImage(
            s1 = s,
            i = R.drawable.icon_user,
            onSuccess = BranchInvoker(this, 16)
        )
    }

    fun setFavoriteVisible(isVisible: Boolean) {
        binding.favoriteCheckbox.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setFavorite(isFavorite: Boolean) {
        // Detaching first stops a state set from code from firing the user's favorite callback.
        // The stored listener is reattached afterwards, even if null.
        binding.favoriteCheckbox.setOnCheckedChangeListener(null)
        binding.favoriteCheckbox.isChecked = isFavorite
        binding.favoriteCheckbox.setOnCheckedChangeListener(favoriteChangeListener)
    }

    fun setOnFavoriteChangedListener(onFavoriteChangeListener: OnCheckedChangeListener) {
        this.favoriteChangeListener = onFavoriteChangeListener
        binding.favoriteCheckbox.setOnCheckedChangeListener(onFavoriteChangeListener)
    }
}
