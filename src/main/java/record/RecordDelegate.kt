/*
 * Lets a list show RecordItem rows in the record snackbar's own layout: g inflates a
 * SnackbarBinding into a BindingViewHolder, and e fills that binding from one item.
 */
package record

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.minyushov.adapter.a_2
import com.syrefen.ui.recycler.BindingViewHolder
import snackbarbinding.SnackbarBinding
import snackbartext.SnackbarTexts

/** A record row in a list, drawn like the record snackbar's content. */
class RecordDelegate : a_2<BindingViewHolder, RecordItem>() {

    override fun g(parent: ViewGroup): BindingViewHolder =
        BindingViewHolder(SnackbarBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun e(holder: BindingViewHolder, item: RecordItem) {
        // The cast holds for holders made by g; a holder wrapping any other binding would throw
        // ClassCastException here.
        with(holder.binding as SnackbarBinding) {
            title.text = item.title
            SnackbarTexts.setText(this, item.text)
            icon.setImageResource(item.icon)
            // item.color goes straight to ColorStateList.valueOf, so it must be a colour int,
            // while item.icon is a drawable resource id.
            iconBackground.backgroundTintList = ColorStateList.valueOf(item.color)
        }
    }
}
