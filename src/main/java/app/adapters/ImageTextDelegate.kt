/*
 * Delegate for QuestCompletedItem rows backed by an ImageTextRowBinding. g inflates the row,
 * checks that its ImageView and TextView are found by ID, and wraps the binding in a
 * BindingViewHolder. e binds nothing, and a and b return true for every pair.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as T0_2

import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2

import bindings.ImageTextRowBinding

/**
 * The listener, callbacks and flags go straight to the base constructor, and nothing in this class
 * reads them.
 */
class ImageTextDelegate(
    eventListener: ((QuestCompletedItem, Int) -> Any?)?,
    callbacks: Any?,
    flags: Int
) : a_2<BindingViewHolder, QuestCompletedItem>(eventListener, callbacks, flags) {

    override fun a(oldItem: QuestCompletedItem, newItem: QuestCompletedItem): Boolean {
        return true
    }

    override fun b(oldItem: QuestCompletedItem, newItem: QuestCompletedItem): Boolean {
        return true
    }

    override fun e(viewHolder: BindingViewHolder, item: QuestCompletedItem) {

    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(2131558805, null, false)
        // Both child views must be present before the binding is built
        var missingId = 2131361963
        if ((a5_2.a(2131361963, view) as ImageView?) != null) {
            missingId = 2131361964
            if ((a5_2.a(2131361964, view) as TextView?) != null) {
                // A root of any other type throws ClassCastException here.
                val binding = ImageTextRowBinding(view as ConstraintLayout)
                return BindingViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
