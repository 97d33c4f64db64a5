/*
 * Header of the attendee details screen. It inflates its layout into itself, exposes the child
 * views through binding, and fills them from AttendeeHeaderData in setData. It also serves as the
 * pager's tab layout, and setScrollBehaviour changes how it scrolls inside an AppBarLayout.
 * photoClickListener is read when the photo is clicked, not when setData runs.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.attendees.data.AttendeeRole
import com.syrefen.pager.PagerTabLayout
import com.syrefen.pager.ViewShifter
import com.syrefen.ui.widget.ImageViews
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

internal class AttendeeDetailsHeaderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), PagerTabLayout {

    /**
     * The header's views: photo, name, signed-in mark, options button and the tab bar.
     */
    class Binding(val photo: ImageView, val nameView: TextView, val authorizedIndicator: View, val moreButton: View, val tabLayout: TabLayout)

    val binding: Binding

    init {
        // Inflates with this view as the root so the children attach to it directly. Each
        // findViewById below is non-null asserted, so a missing id throws here.
        LayoutInflater.from(getContext()).inflate(R.layout.attendee_details_header, this)
        binding = Binding(findViewById<ImageView>(R.id.attendee_header_photo)!!, findViewById<TextView>(R.id.attendee_header_name)!!,
            findViewById<View>(R.id.attendee_header_authorized)!!, findViewById<View>(R.id.attendee_header_more)!!,
            findViewById<TabLayout>(R.id.attendee_header_tabs)!!)
    }

    val optionsButton: View get() = binding.moreButton

    val tabLayout get() = binding.tabLayout

    val nameView: TextView
        get() = binding.nameView

    /**
     * Called with the attendee name and the image URL when the photo is tapped.
     */
    var photoClickListener: ((String, String) -> Unit)? = null

    /** The pager whose pages the header's tabs switch. */
    var viewShifter: ViewShifter? = null

    fun setData(data: AttendeeHeaderData) {
        setImage(data.image)
        // An empty name leaves the current text unchanged instead of clearing it.
        if (data.name.isNotEmpty()) {
            setName(data.name)
        }

        val icon = when (data.role) {
            AttendeeRole.EXPERT -> R.drawable.ic_expert_role
            // An icon value of 0 sets no start drawable, which removes any expert icon set before.
            AttendeeRole.PARTICIPANT -> 0
        }

        binding.nameView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift.
        binding.authorizedIndicator.visibility = if (data.authorized) VISIBLE else INVISIBLE

        // Prefers the original image for the click handler and falls back to the displayed image.
        val url = data.originalImage ?: data.image
        // The click handler is set only for a non-empty image URL. photoClickListener is read at
        // click time, so a listener assigned later still applies.
        if (url?.isNotEmpty() == true) {
            binding.photo.setOnClickListener {
                photoClickListener?.invoke(data.name, url)
            }
        }
    }

    fun setImage(image: String?) {
        ImageViews.load(binding.photo, image, R.drawable.icon_user)
    }

    fun setName(name: String?) {
        binding.nameView.text = name
    }

    override fun setScrollBehaviour(behaviour: PagerTabLayout.ScrollBehaviour) {
        // Does nothing unless this view's layout params are AppBarLayout.LayoutParams.
        val params = layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = when (behaviour) {
            PagerTabLayout.ScrollBehaviour.SCROLL -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED ->
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        // Reassigning the params is what makes the new scroll flags take effect.
        layoutParams = params
    }
}
