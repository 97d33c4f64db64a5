/*
 * Binds TextImageOption rows into the item layout: e sets every view, and f redoes only some of
 * them. c builds a bit mask of the fields that differ between two items, and f reads that mask
 * back from each Int payload. Every bind ends by installing a new ItemClickListener on the image
 * container, so a click reports the item that is bound now through onItemClick. g inflates the
 * layout and throws as soon as a required view is absent.
 */
package app.gallery.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import app.gallery.ui.TypedBindingViewHolder as BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.h0_2
import com.minyushov.adapter.a_2
import databinding.ItemBinding

class ItemDelegate(
    val onItemClick: (TextImageOption) -> Unit,
) : a_2<BindingViewHolder<ItemBinding>, TextImageOption>() {

    /**
     * Each field has its own power of two, so several changes combine without loss. A new text and
     * a new fill color give 1 or 16 = 17.
     */
    companion object {

        // Bit flags of the fields that differ, used as the change payload
        private fun Changes(old: TextImageOption, new: TextImageOption) =
            (if (old.text != new.text) 1 else 0) or
                    (if (old.imageUrl != new.imageUrl) 2 else 0) or
                    (if (old.fraction != new.fraction) 4 else 0) or
                    (if (old.percentText != new.percentText) 8 else 0) or
                    (if (old.fillBackgroundColor != new.fillBackgroundColor) 16 else 0) or
                    (if (old.backgroundColor != new.backgroundColor) 32 else 0) or
                    (if (old.textColor != new.textColor) 64 else 0) or
                    (if (old.answerIcon != new.answerIcon) 128 else 0) or
                    (if (old.answerIconTint != new.answerIconTint) 256 else 0)
    }

    /**
     * Compares whole items, while b compares only ids. For the same id with a different text, b
     * gives true and this gives false, and c returns 1 for that pair.
     */
    override fun a(oldItem: TextImageOption, newItem: TextImageOption) =
        oldItem == newItem

    override fun b(oldItem: TextImageOption, newItem: TextImageOption) =
        oldItem.id == newItem.id

    override fun c(oldItem: TextImageOption, newItem: TextImageOption) =
        Changes(oldItem, newItem)

    /**
     * Writes every field, covering all nine flags that f handles. A null text is INVISIBLE rather
     * than GONE, so it keeps its layout space, while percentText uses GONE.
     */
    override fun e(viewHolder: BindingViewHolder<ItemBinding>, item: TextImageOption) =
        with(viewHolder.binding) {
            text.visibility = if (item.text == null) View.INVISIBLE else View.VISIBLE
            text.text = item.text

            h0_2.a(this, item.imageUrl)

            with(percentText) {
                visibility = if (item.percentText == null) View.GONE else View.VISIBLE
                text = item.percentText
            }

            h0_2.b(this, item.fraction, item.fillBackgroundColor)

            root.setBackgroundColor(item.backgroundColor)

            text.setTextColor(item.textColor)

            with(answerIcon) {
                // A null icon passes resource 0 and hides the view as INVISIBLE. A null tint
                // passes a null tint list.
                visibility = if (item.answerIcon == null) View.INVISIBLE else View.VISIBLE
                setImageResource(item.answerIcon ?: 0)

                ImageViewCompat.setImageTintList(this, item.answerIconTint?.run { ColorStateList.valueOf(this) })
            }

            imageContainer.setOnClickListener(ItemClickListener(this@ItemDelegate, item, 1))

            Unit
        }

    override fun f(
        viewHolder: BindingViewHolder<ItemBinding>,
        item: TextImageOption,
        payloads: MutableList<Any>,
    ) = with(viewHolder.binding) {
        // Each payload must be an Int mask from c, and any other type fails the cast. Several
        // queued payloads are applied in order.
        for (payload in payloads) {
            val changes = payload as Int

            if (changes and 1 == 1) {
                text.visibility = if (item.text == null) View.INVISIBLE else View.VISIBLE
                text.text = item.text
            }

            if (changes and 2 == 2) {
                h0_2.a(this, item.imageUrl)
            }

            // Fraction and fill color feed the same h0_2.b call, so either flag redoes both. Mask
            // 16 alone still passes the current fraction.
            if (changes and 4 == 4 ||
                changes and 16 == 16
            ) {
                h0_2.b(this, item.fraction, item.fillBackgroundColor)
            }

            if (changes and 8 == 8) {
                with(percentText) {
                    visibility = if (item.percentText == null) View.GONE else View.VISIBLE
                    text = item.percentText
                }
            }

            if (changes and 32 == 32) {
                root.setBackgroundColor(item.backgroundColor)
            }

            if (changes and 64 == 64) {
                text.setTextColor(item.textColor)
            }

            // Flag 128 updates only the icon and its visibility. The tint keeps its last value
            // until flag 256 arrives.
            if (changes and 128 == 128) {
                with(answerIcon) {
                    visibility = if (item.answerIcon == null) View.INVISIBLE else View.VISIBLE
                    setImageResource(item.answerIcon ?: 0)
                }
            }

            if (changes and 256 == 256) {
                ImageViewCompat.setImageTintList(answerIcon, item.answerIconTint?.run { ColorStateList.valueOf(this) })
            }
        }

        // Set after every partial bind so that the image container's listener holds the current
        // item, even when no flag touched the image.
        imageContainer.setOnClickListener(ItemClickListener(this@ItemDelegate, item, 1))

        Unit
    }

    /**
     * The root view is cast to ConstraintLayout, so the inflated layout must have that type at its
     * root.
     */
    override fun g(parent: ViewGroup): BindingViewHolder<ItemBinding> {
        val view = LayoutInflater.from(parent.context).inflate(2131558790, parent, false)

        // Throws for the first view id that is missing from the layout
        @Suppress("UNCHECKED_CAST")
        fun <T : View> required(id: Int): T =
            a5_2.a(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val answerIcon: ImageView = required(2131362009)
        required<ConstraintLayout>(2131363046)
        val image: ImageView = required(2131363776)
        required<ImageView>(2131363784)
        val imageContainer: FrameLayout = required(2131363785)
        val percentText: TextView = required(2131365518)
        val fill: View = required(2131365519)
        val text: TextView = required(2131366317)

        return BindingViewHolder<ItemBinding>(
            ItemBinding(view as ConstraintLayout, answerIcon, image, imageContainer, percentText, fill, text)
        )
    }
}
