/*
 * Forwards only user-made rating changes to the adapter callback, as the item key and the rating
 * rounded to an Int.
 */
package app.polls.adapters

import android.widget.RatingBar
import kotlin.math.roundToInt

internal class RatingChangeListener(private val adapter: RatingAdapter, private val item: RatingItem) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (fromUser) adapter.callback(item.key, rating.roundToInt())
    }
}
