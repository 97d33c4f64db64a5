/*
 * A placeholder block of icon, title and optional subtitle, inflated from schedule_placeholder and
 * filled from the PlaceholderStyleable attributes in the layout XML. After construction only the
 * title can change, through either setText overload. setTint recolors the icon and both texts with
 * one color list.
 */
package com.syrefen.ui.schedule.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.databinding.SchedulePlaceholderBinding
import widget.Tintable as TintableView
import androidx.core.widget.ImageViewCompat as ImageViewTint

class SchedulePlaceholderView : ConstraintLayout, TintableView {

    private val binding: SchedulePlaceholderBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.schedule_placeholder, this)
        binding = SchedulePlaceholderBinding.bind(this)

        // Horizontal padding comes from H_2.e(1, 40f) and vertical padding from H_2.e(1, 0f), each
        // cut to an Int.
        setPadding(H_2.e(1, 40f).toInt(), H_2.e(1, 0f).toInt(), H_2.e(1, 40f).toInt(), H_2.e(1, 0f).toInt())

        // This local hides the constructor's attrs parameter; from here on, attrs means the
        // TypedArray.
        val attrs = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderStyleable)

        val text = attrs.getString(R.styleable.PlaceholderStyleable_psSubtitle)
        binding.subtitle.text = text
        // A null or empty subtitle is set to GONE, so it takes no space in the layout.
        binding.subtitle.visibility = when (text.isNullOrEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }

        binding.title.text = attrs.getString(R.styleable.PlaceholderStyleable_psText)
        binding.icon.setImageDrawable(attrs.getDrawable(R.styleable.PlaceholderStyleable_psIcon))

        // Recycled after the last read; the TypedArray must not be used after this.
        attrs.recycle()
    }

    fun setText(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    fun setText(text: String) {
        binding.title.text = text
    }

    override fun setTint(tint: ColorStateList) {
        ImageViewTint.setImageTintList(binding.icon, tint)

        binding.subtitle.setTextColor(tint)
        binding.title.setTextColor(tint)
    }
}
