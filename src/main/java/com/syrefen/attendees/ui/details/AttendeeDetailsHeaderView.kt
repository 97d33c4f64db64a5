package com.syrefen.attendees.ui.details

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.pager.PagerHelper
import com.syrefen.pager.PagerHeader
import com.syrefen.pager.PagerTabLayout
import com.syrefen.pager.ViewShifter
import com.syrefen.ui.widget.ImageViews
import kotlin.jvm.functions.Function2
import p.AttendeeDetailsHeaderBinding

internal class AttendeeDetailsHeaderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), PagerHeader {

    private val binding =
        AttendeeDetailsHeaderBinding.inflate(LayoutInflater.from(getContext()), this)

    val optionsButton: View get() = binding.moreButton

    val tabLayout get() = binding.tabLayout

    val nameView: TextView
        get() = binding.nameView

    var photoClickListener: Function2<AttendeeHeaderData, String, Unit>? = null

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(data: AttendeeHeaderData) {
        setImage(data.image)
        // An empty name leaves the current text unchanged.
        if (data.name.isNotEmpty()) {
            setName(data.name)
        }

        // 0 means no drawable on the start side.
        val icon = when (data.role) {
            AttendeeRole.EXPERT -> R.drawable.ic_expert_role
            AttendeeRole.PARTICIPANT -> 0
        }

        binding.nameView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        // INVISIBLE keeps the indicator's space, so the layout does not shift.
        binding.authorizedIndicator.visibility = if (data.authorized) VISIBLE else INVISIBLE

        val url = data.originalImage
        // The click handler is set only for a non-empty original image URL. photoClickListener is
        // read at click time, so a listener assigned later still applies.
        if (url?.isNotEmpty() == true) {
            binding.image.setOnClickListener {
                photoClickListener?.invoke(data, url)
            }
        }
    }

    fun setImage(image: String?) {
        ImageViews.load(binding.image, image, R.drawable.img_person_thumbnail)
    }

    fun setName(name: String?) {
        binding.nameView.text = name
    }

    override fun setScrollBehaviour(behaviour: PagerTabLayout.ScrollBehaviour) {
        PagerHelper.applyScrollBehaviour(this, behaviour)
    }

    /**
     * Each shifter value gets half a base measure added. The sum is truncated by toInt.
     */
    override fun setViewShifter(viewShifter: ViewShifter) {
        viewShifter.listeners.add {
            val height = it + resources.getDimension(R.dimen.base_measure_half)
            height.toInt()
        }
    }
}
