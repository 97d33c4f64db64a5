/*
 * Shows ImageItem values in a ConstraintLayout row, loading each item's image string into an
 * ImageView through Picasso. g inflates the row and checks two views before building the binding.
 * e starts the load. a compares whole items, while b accepts any pair.
 */
package app.polls.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.B_2
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import com.squareup.picasso.Picasso
import databinding.PollImageItemBinding as ImageItemBinding

internal class ImageAdapter(onClick: Function2<*, *, *>? = null, callbacks: Function2<*, *, *>? = null) :
    a_2<BindingViewHolder, ImageItem>(onClick, callbacks) {

    override fun a(oldItem: ImageItem, newItem: ImageItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: ImageItem, newItem: ImageItem) = true

    override fun e(holder: BindingViewHolder, item: ImageItem) {
        val icon = (holder.binding as ImageItemBinding).icon
        // The Picasso load is wrapped in a block that is passed to B_2.a together with the icon.
        B_2.a(icon) { Picasso.get().load(item.image).into(icon) }
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558793, parent, false)
        var missingId = android.R.id.icon
        val icon = a5_2.a(android.R.id.icon, view) as ImageView?
        if (icon != null) {
            // missingId moves to the second id before that check, so a failure names that view;
            // only icon goes into the binding.
            missingId = 2131363784
            if ((a5_2.a(2131363784, view) as ImageView?) != null) {
                val layout = view as ConstraintLayout
                return BindingViewHolder(ImageItemBinding(layout, icon))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
