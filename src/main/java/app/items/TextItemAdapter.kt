/*
 * Turns items with a name and a text into two-line rows, hiding the second line when the text is
 * empty. g inflates the layout by hand and checks each required child in turn, and it builds the
 * binding only when all three are found. e then fills both texts. b compares items by id and a
 * compares them by full equality. CatalogAdapter and TextAdapter only fix the item type.
 */
package app.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.databinding.TextItemBinding
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2

abstract class TextItemAdapter<I : CatalogArguments> constructor(
    private val itemClass: Class<*>,
    onItemClick: (Any?, Any?) -> Unit
) : a_2<BindingViewHolder, I>(onItemClick) {

    override fun d(): Class<*> = itemClass

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558502, null, false)
        // The icon must be present in the layout, but the binding only keeps the two texts
        var missingId = android.R.id.icon
        // missingId is advanced just before each lookup, so the thrown message names the first
        // absent child. If the icon exists but text1 does not, the message reports text1.
        if ((a5_2.a(android.R.id.icon, view) as ImageView?) != null) {
            missingId = android.R.id.text1
            val text1 = a5_2.a(android.R.id.text1, view) as TextView?
            if (text1 != null) {
                missingId = android.R.id.text2
                val text2 = a5_2.a(android.R.id.text2, view) as TextView?
                if (text2 != null) {
                    val binding = TextItemBinding(view as ConstraintLayout, text1, text2)
                    return BindingViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun b(
        oldItem: I,
        newItem: I
    ) = oldItem.id == newItem.id

    override fun a(
        oldItem: I,
        newItem: I
    ) = oldItem == newItem

    override fun e(holder: BindingViewHolder, item: I) {
        (holder.binding as TextItemBinding).apply {
            text1.text = item.name
            text2.apply {
                text = item.text
                // isVisible = false collapses text2 to GONE. Because it is set on every bind, a
                // reused row whose earlier item had empty text shows text2 again once the new text
                // is non-empty.
                isVisible = item.text.isNotEmpty()
            }
        }
    }

    class CatalogAdapter(
        className: Class<*>,
        onItemClick: (Any?, Any?) -> Unit
    ) : TextItemAdapter<Catalog2>(className, onItemClick)

    class TextAdapter(
        className: Class<*>,
        onItemClick: (Any?, Any?) -> Unit
    ) : TextItemAdapter<TextItem>(className, onItemClick)
}
