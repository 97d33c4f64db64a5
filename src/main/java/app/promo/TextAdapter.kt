/*
 * Binds TextItem values through the view binding held by BindingViewHolder, writing the item's
 * title and description into two views.
 */
package app.promo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.a_2
import databinding.MenuTextItemBinding as TextItemBinding

class TextAdapter(
		listener: Function2<*, *, *>
) : a_2<BindingViewHolder, TextItem>(listener) {

	override fun a(oldItem: TextItem, newItem: TextItem) = oldItem == newItem

	override fun b(oldItem: TextItem, newItem: TextItem) = true

	/**
	 * With a null root and no attach, the row is inflated unattached, and the binding is then made
	 * from that inflated root.
	 */
	override fun g(parent: ViewGroup) = BindingViewHolder(
			TextItemBinding.bind(LayoutInflater.from(parent.context).inflate(2131558560, null, false)))

	override fun e(holder: BindingViewHolder, item: TextItem) {
		val binding = holder.binding as TextItemBinding
		// Destructuring needs TextItem to supply component1 and component2, which are taken here
		// in that order.
		val (title, description) = item

		with(binding) {
			vTitle.setText(title)
			vDescription.setText(description)
		}
	}

}
