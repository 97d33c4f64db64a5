/*
 * Shows one album row: a header image card, a caption and a nested RecyclerView whose adapter
 * joins three item delegates. Clicks from the ItemDelegate rows, the ImageOptionAdapter rows and
 * the header card all reach the single openImageViewer callback with an image url. The adapter and
 * spacing are set once in init, and bindImage and bindCaption then update the header on each bind.
 */
package app.gallery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.syrefen.streams.ui.selector.SpacingDecoration
import app.gallery.ui.TypedBindingViewHolder as BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.card.MaterialCardView
import databinding.AlbumBinding
import delegates.AlbumItemDelegate

class AlbumHolder(
    parent: ViewGroup,
    private val openImageViewer: (url: String?) -> Unit,
) : BindingViewHolder<AlbumBinding>(inflateBinding(parent)) {

    companion object {

        /**
         * Kept in the companion because its result goes to the superclass constructor, which runs
         * before the holder exists, so it can use no instance members.
         */
        private fun inflateBinding(parent: ViewGroup): AlbumBinding {
            val view = LayoutInflater.from(parent.context).inflate(2131558787, parent, false)

            // Throws for the first view id that is missing from the layout
            @Suppress("UNCHECKED_CAST")
            fun <T : View> required(id: Int): T =
                a5_2.a(id, view) as T?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            val image: ImageView = required(2131363776)
            val imageCard: MaterialCardView = required(2131363783)
            required<ImageView>(2131363784)
            val list: RecyclerView = required(2131365045)
            val text: TextView = required(2131366317)
            return AlbumBinding(view as ConstraintLayout, image, imageCard, list, text)
        }
    }

    val selector = j(21)

    init {
        with(binding.list) {
            val adapter = r3_2.a(
                selector,
                ItemDelegate { openImageViewer(it.imageUrl) },
                ImageOptionAdapter({ imageUrl, _ -> openImageViewer(imageUrl) }),
                AlbumItemDelegate(),
            )
            this.adapter = adapter
            addItemDecoration(SpacingDecoration(selector, 1))
        }
    }

    /**
     * The listener and the visibility use the same null-or-empty test. Null or "" clears the
     * listener and sets GONE, so a hidden card keeps no stale click.
     */
    fun bindImage(value: String?) = with(binding) {
        if (value.isNullOrEmpty()) {
            imageCard.setOnClickListener(null)
        } else {
            imageCard.setOnClickListener { openImageViewer(value) }
        }
        imageCard.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The load waits for the image's next pre-draw and runs even for a null or empty value,
        // which is passed to load as is.
        image.doOnPreDraw {
            image.load(value)
        }
        Unit
    }

    /**
     * Blank text hides the view but is still assigned to it.
     */
    fun bindCaption(value: String?) = with(binding) {
        text.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        text.text = value
    }
}
