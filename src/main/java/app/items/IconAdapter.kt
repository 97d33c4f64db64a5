/*
 * Turns items that carry an id and a name into rows that show a fixed, theme-tinted icon beside
 * the name. There is one nested subclass per item type. g inflates and tints the row, e writes the
 * item's name into it, b compares ids, a compares whole items, and d returns the class given to
 * the constructor. The nested classes only fix the type parameter, so every item type shares the
 * same layout and comparison rules.
 */
package app.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.R
import layoutbinding.IconItemBinding
import androidx.core.content.ContextCompat as ColorResources
import androidx.core.widget.ImageViewCompat as ImageTints
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.minyushov.adapter.a_2
import java.util.NoSuchElementException

abstract class IconAdapter<I : AuthorMessageView> constructor(
    private val itemClass: Class<*>,
    private val iconRes: Int,
    onItemClick: (Any?, Any?) -> Unit
) : a_2<BindingViewHolder, I>(onItemClick) {

    override fun d(): Class<*> = itemClass

    /**
     * The icon is set only here and e never touches it, so every row keeps the icon resource
     * passed to the constructor and only its text varies per item.
     */
    override fun g(parent: ViewGroup): BindingViewHolder {
        val binding = IconItemBinding.inflate(LayoutInflater.from(parent.context))
        binding.icon.apply {
            setImageResource(iconRes)
            // Tint the icon with the colour state list resolved from the theme attribute
            val colorRes = S_2.b(parent.context, R.attr.em_colorOnSurfaceVariant)
            // A missing colour state list is treated as fatal rather than left untinted, so
            // creating a row throws if the resolved resource id has no colour state list.
            val tint = ColorResources.getColorStateList(parent.context, colorRes)
                ?: throw NoSuchElementException("ColorStateList for id = $colorRes not found")
            ImageTints.setImageTintList(this, tint)
        }
        return BindingViewHolder(binding)
    }

    /**
     * b matches on id alone, so an item renamed under the same id still matches. a uses equals and
     * tells the two apart.
     */
    override fun b(
        oldItem: I,
        newItem: I
    ) = oldItem.id == newItem.id

    override fun a(
        oldItem: I,
        newItem: I
    ) = oldItem == newItem

    override fun e(holder: BindingViewHolder, item: I) {
        (holder.binding as IconItemBinding).text.text = item.name
    }

    class FileIconAdapter(
        className: Class<*>,
        iconRes: Int,
        onItemClick: (Any?, Any?) -> Unit
    ) : IconAdapter<FileItem>(className, iconRes, onItemClick)

    class LinkIconAdapter(
        className: Class<*>,
        iconRes: Int,
        onItemClick: (Any?, Any?) -> Unit
    ) : IconAdapter<LinkItem>(className, iconRes, onItemClick)

    class MediaIconAdapter(
        className: Class<*>,
        iconRes: Int,
        onItemClick: (Any?, Any?) -> Unit
    ) : IconAdapter<MediaItem>(className, iconRes, onItemClick)

    class PollIconAdapter(
        className: Class<*>,
        iconRes: Int,
        onItemClick: (Any?, Any?) -> Unit
    ) : IconAdapter<Poll2>(className, iconRes, onItemClick)

    class YoutubeLinkIconAdapter(
        className: Class<*>,
        iconRes: Int,
        onItemClick: (Any?, Any?) -> Unit
    ) : IconAdapter<YoutubeLink>(className, iconRes, onItemClick)
}
