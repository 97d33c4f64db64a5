/*
 * Shows ImageItem entries as images in list rows. g inflates a FrameLayout row around an
 * ImageView, and e loads a center-cropped picture into it. The click callback passed in goes to
 * the base class unchanged.
 */
package ui3

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import databinding.ImageItemBinding

internal class ImageAdapter(
    onClick: ((image: ImageItem, position: Int) -> Unit)?,
    private val cornerRadius: Int
) : a_2<BindingViewHolder, ImageItem>(onClick) {
    override fun a(oldItem: ImageItem, newItem: ImageItem): Boolean {
        oldItem as ImageItem
        newItem as ImageItem
        return oldItem == newItem
    }

    /**
     * Both checks use full ImageItem equality. A change to image, thumbnail, url or external makes
     * two items differ here as well as in a.
     */
    override fun b(oldItem: ImageItem, newItem: ImageItem): Boolean {
        oldItem as ImageItem
        newItem as ImageItem
        return oldItem == newItem
    }

    override fun e(holder: BindingViewHolder, item: ImageItem) {
        holder as BindingViewHolder

        item as ImageItem
        // A null or empty thumbnail falls back to the full image, so the thumbnail is used only
        // when it has characters.
        val thumbnail = item.thumbnail
        (holder.binding as ImageItemBinding).image.loadImage(
            if (thumbnail.isNullOrEmpty()) item.image else thumbnail,
            i = 2131232090,
            centerCrop = true,
            onSuccess = null
        )
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558821, null, false)
        // A null result for android.R.id.icon throws a NullPointerException that names the id's
        // resource.
        val image = a5_2.a(android.R.id.icon, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(android.R.id.icon))
        // The inflated root is cast to FrameLayout, so the layout's root must be one or the cast
        // throws.
        val binding = ImageItemBinding(view as FrameLayout, image)

        return BindingViewHolder(binding)
    }
}
