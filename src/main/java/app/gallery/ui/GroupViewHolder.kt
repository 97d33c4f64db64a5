/*
 * Builds the row for one question group: the constructor inflates a layout and wraps its recycler
 * and title in a GroupBinding, and init fills that recycler with an adapter made from
 * adapterConfig, a QuestionAdapter and a ListItemDelegate. Clicks from both child adapters pass
 * through StringCallbackForwarder to onSelect, which QuestionGroupAdapter assigns after
 * construction.
 */
package app.gallery.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.polls.ui.results.ItemSpacingDecoration
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.minyushov.adapter.a_2
import databinding.GroupBinding

class GroupViewHolder(parent : ViewGroup) : BindingViewHolder(parent.run {
	val inflater = LayoutInflater.from(context)
	val view = inflater.inflate(2131558788, this, false)
	/**
	 * Holds the ID of the lookup being tried, so the exception names the one that came back null.
	 */
	var id = 2131366199
	val recycler = a5_2.a(2131366199, view) as RecyclerView?

	if (recycler != null) {
		id = 2131366404
		val title = a5_2.a(2131366404, view) as TextView?
		if (title != null) {
			return@run GroupBinding(view as ConstraintLayout, recycler, title)
		}
	}
	throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}) {
	val adapterConfig = j(21)
	var onSelect : (String?) -> Unit = {}

	init {
		val recycler = (binding as GroupBinding).recycler
		// Each forwarder keeps the holder and reads onSelect on every call, so an assignment made
		// after construction still takes effect.
		val clickAction = StringCallbackForwarder(this, 0)
		val adapter = QuestionAdapter(0, H_2.e(1, 0f).toInt(), H_2.e(1, 0f).toInt(), clickAction)

		val imageClickAction = StringCallbackForwarder(this, 1)

		val textAdapter = ListItemDelegate(0, H_2.e(1, 0f).toInt(), H_2.e(1, 0f).toInt(), imageClickAction)

		recycler.adapter = r3_2.a(adapterConfig, arrayOf<a_2<*, *>>(adapter, textAdapter))
		(binding as GroupBinding).recycler.addItemDecoration(ItemSpacingDecoration(1))
	}
}
