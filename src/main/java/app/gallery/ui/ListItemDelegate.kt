/*
 * Binds RatingQuestion rows into the list item layout, on a root whose background and padding come
 * from the constructor. c marks changed text, image url and rating text as bits 1, 2 and 4. f
 * redoes only the flagged parts for each Int payload, while e sets all three. Both e and f pass
 * the image url and onItemClick to g0_2.a, so full and partial binds set the image the same way.
 */
package app.gallery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import app.gallery.ui.TypedBindingViewHolder as BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import com.google.android.material.card.MaterialCardView
import com.minyushov.adapter.a_2
import databinding.ListItemBinding

class ListItemDelegate(
    @DrawableRes
    private val backgroundRes: Int,
    @Px
    private val paddingStart: Int,
    @Px
    private val paddingTop: Int,
    private val onItemClick: (url: String?) -> Unit,
) : a_2<BindingViewHolder<ListItemBinding>, RatingQuestion>() {

    /**
     * A changed text and rating text, for example, give 1 or 4 = 5. f then updates the text view
     * and the rating but not the image.
     */
    companion object {

        // Bit flags of the fields that differ, used as the change payload
        private fun Changes(old: RatingQuestion, new: RatingQuestion) =
            (if (old.text != new.text) 1 else 0) or
                    (if (old.imageUrl != new.imageUrl) 2 else 0) or
                    (if (old.ratingText != new.ratingText) 4 else 0)
    }

    override fun a(oldItem: RatingQuestion, newItem: RatingQuestion) =
        oldItem == newItem

    override fun b(oldItem: RatingQuestion, newItem: RatingQuestion) =
        oldItem.id == newItem.id

    override fun c(oldItem: RatingQuestion, newItem: RatingQuestion) =
        Changes(oldItem, newItem)

    /**
     * Text uses isNullOrBlank, so "  " hides the view as GONE and is still assigned. The rating is
     * written with no change to its visibility.
     */
    override fun e(viewHolder: BindingViewHolder<ListItemBinding>, item: RatingQuestion) =
        with(viewHolder.binding) {
            text.visibility = if (item.text.isNullOrBlank()) View.GONE else View.VISIBLE
            text.text = item.text

            g0_2.a(this, item.imageUrl, onItemClick)
            rating.text = item.ratingText
        }

    override fun f(
        viewHolder: BindingViewHolder<ListItemBinding>,
        item: RatingQuestion,
        payloads: MutableList<Any>,
    ) =
        with(viewHolder.binding) {
            // Each payload must be an Int produced by c, or the cast throws. Several payloads are
            // applied in order.
            for (payload in payloads) {
                val changes = payload as Int

                if (changes and 1 == 1) {
                    text.visibility = if (item.text.isNullOrBlank()) View.GONE else View.VISIBLE
                    text.text = item.text
                }

                if (changes and 2 == 2) {
                    g0_2.a(this, item.imageUrl, onItemClick)
                }

                if (changes and 4 == 4) {
                    rating.text = item.ratingText
                }
            }
        }

    /**
     * Background and padding are applied once to each created holder, not on each bind, so every
     * holder from this delegate has the same styling.
     */
    override fun g(parent: ViewGroup): BindingViewHolder<ListItemBinding> {
        val view = LayoutInflater.from(parent.context).inflate(2131558791, parent, false)

        // Throws for the first view id that is missing from the layout
        @Suppress("UNCHECKED_CAST")
        fun <T : View> required(id: Int): T =
            a5_2.a(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val image: ImageView = required(2131363776)
        val imageCard: MaterialCardView = required(2131363783)
        required<ImageView>(2131363784)
        val rating: TextView = required(2131365693)
        required<ImageView>(2131366138)
        val text: TextView = required(2131366317)

        return BindingViewHolder<ListItemBinding>(
            ListItemBinding(view as ConstraintLayout, image, imageCard, rating, text)
        ).apply {
            with(binding.root) {
                setBackgroundResource(backgroundRes)
                // Start also serves as end, and top as bottom, so paddingStart 16 and paddingTop 8
                // give 16, 8, 16, 8.
                setPaddingRelative(
                    this@ListItemDelegate.paddingStart,
                    this@ListItemDelegate.paddingTop,
                    this@ListItemDelegate.paddingStart,
                    this@ListItemDelegate.paddingTop,
                )
            }
        }
    }
}
