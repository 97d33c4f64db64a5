/*
 * Header row that shows an event's icon and title through an inflated location-item binding; its
 * layout fills the parent's width and wraps its content height.
 */
package com.syrefen.multievent.ui.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.syrefen.multievent.data.Event
import com.syrefen.ui.widget.fetchImage
import databinding.LocationItemBinding

class EventHeaderView(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set, 0) {

    private val binding = LocationItemBinding.inflate(LayoutInflater.from(context), this)

    val titleView: TextView get() = binding.titleView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setEvent(event: Event) {
        // The icon view shows only for a non-empty icon URL, and fetchImage is called with the URL
        // in both cases.
        binding.iconView.isVisible = !event.iconUrl.isNullOrEmpty()
        binding.iconView.fetchImage(event.iconUrl)
        binding.titleView.text = event.title
    }
}
