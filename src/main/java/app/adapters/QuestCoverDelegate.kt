/*
 * Delegate that shows a QuestCover as a single image. g inflates the cover layout and wraps its
 * QuestCoverBinding in a BindingViewHolder, and e loads the item's url into that binding's
 * ivCover.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as T0_2

import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2

import bindings.QuestCoverBinding

class QuestCoverDelegate : a_2<BindingViewHolder, QuestCover>() {

    /**
     * Data-class equality, so two covers match only when their url strings are equal.
     */
    override fun a(oldItem: QuestCover, newItem: QuestCover): Boolean {
        return oldItem as QuestCover == newItem
    }

    override fun b(oldItem: QuestCover, newItem: QuestCover): Boolean {
        return true
    }

    override fun e(viewHolder: BindingViewHolder, item: QuestCover) {
        viewHolder as BindingViewHolder
        item as QuestCover

        val cover = (viewHolder.binding as QuestCoverBinding).ivCover
        // The url and a fixed resource ID are passed to loadImage, and this runs on every bind.
        cover.loadImage(item.url, 2131232089)
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(2131558808, null, false)
        // If ivCover is absent, this throws NullPointerException naming its resource.
        val coverView = a5_2.a(2131363076, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363076))
        val binding = QuestCoverBinding(view as ConstraintLayout, coverView)
        return BindingViewHolder(binding)
    }
}
