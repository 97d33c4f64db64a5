/*
 * Shows RatingItem values in a RatingView inside a FrameLayout and reports user changes through
 * callback. e sets stars, rating and enabled state and attaches a new RatingChangeListener for
 * that item. f applies only the parts flagged in each Int payload. c builds those flags from a
 * field comparison, and b matches items by key alone.
 */
package app.polls.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrefen.polls.data.PollChoice
import com.syrefen.polls.ui.poll.questions.RatingView
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import databinding.RatingItemBinding

/**
 * callback receives the item's key and the rating rounded to an Int, via RatingChangeListener.
 */
internal class RatingAdapter(internal val callback: (PollChoice, Int) -> Unit) :
    a_2<BindingViewHolder, RatingItem>() {

    override fun a(oldItem: RatingItem, newItem: RatingItem) = oldItem == newItem

    override fun b(oldItem: RatingItem, newItem: RatingItem) = oldItem.key == newItem.key

    // Bit flags telling which fields changed between the two items
    override fun c(oldItem: RatingItem, newItem: RatingItem): Any {
        // Example: rating 3 to 4 and enabled true to false give 1 or 4 = 5, so f sets the rating
        // and isEnabled but leaves the star count alone.
        var payload = 0
        if (oldItem.rating != newItem.rating) payload = payload.or(1)
        if (oldItem.maxRating != newItem.maxRating) payload = payload.or(2)
        if (oldItem.enabled != newItem.enabled) payload = payload.or(4)
        return payload
    }

    override fun e(holder: BindingViewHolder, item: RatingItem) {
        val view = (holder.binding as RatingItemBinding).ratingView
        with(view) {
            // numStars and max both take maxRating, and f updates them together under bit 2.
            numStars = item.maxRating
            max = item.maxRating
            rating = item.rating.toFloat()
            isEnabled = item.enabled
            // f never replaces this listener, so it keeps the item from the last full bind; it
            // reads only item.key.
            onRatingBarChangeListener = RatingChangeListener(
                this@RatingAdapter,
                item
            )
        }
    }

    override fun f(holder: BindingViewHolder, item: RatingItem, payloads: List<Any>) {
        payloads.forEach { payload ->
            val intValue = payload as Int
            val binding = holder.binding as RatingItemBinding
            if (intValue and 1 == 1) {
                binding.ratingView.rating = item.rating.toFloat()
            }
            if (intValue and 2 == 2) {
                binding.ratingView.numStars = item.maxRating
                binding.ratingView.max = item.maxRating
            }
            if (intValue and 4 == 4) {
                binding.ratingView.isEnabled = item.enabled
            }
        }
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558784, null, false)
        val ratingView = a5_2.a(2131365693, view) as RatingView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365693))
        val layout = view as FrameLayout
        return BindingViewHolder(RatingItemBinding(layout, ratingView))
    }
}
