/*
 * Binds QuestionGroupItem rows to GroupViewHolder. e sets the title and passes the sub-questions
 * to the holder's adapterConfig, while f applies only the parts flagged by c. Rows match by id. g
 * gives every nested recycler one shared RecycledViewPool and wires each holder's onSelect to
 * resultAction, so selections from any sub-question reach one handler.
 */
package app.gallery.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.polls.ui.results.ResultAction
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import databinding.GroupBinding

class QuestionGroupAdapter(val resultAction : ResultAction) : a_2<GroupViewHolder, QuestionGroupItem>(null, null, 3) {
	val viewPool = RecyclerView.RecycledViewPool()

	override fun a(oldItem : QuestionGroupItem, newItem : QuestionGroupItem) : Boolean {
		val oldGroup = oldItem as QuestionGroupItem
		val newGroup = newItem as QuestionGroupItem

		return oldGroup == newGroup
	}

	override fun b(oldItem : QuestionGroupItem, newItem : QuestionGroupItem) : Boolean {
		val oldGroup = oldItem as QuestionGroupItem
		val newGroup = newItem as QuestionGroupItem

		return oldGroup.id == newGroup.id
	}

	/**
	 * For example, a group whose title and sub-questions both changed yields 3, and f then redoes
	 * both steps.
	 */
	override fun c(oldItem : QuestionGroupItem, newItem : QuestionGroupItem) : Any? {
		val oldGroup = oldItem as QuestionGroupItem
		val newGroup = newItem as QuestionGroupItem

		// Payload bits: 1 = title changed, 2 = sub-questions changed
		return (if (oldGroup.title != newGroup.title) 1 else 0) or if (oldGroup.subQuestions != newGroup.subQuestions) 2 else 0
	}

	override fun e(vh : GroupViewHolder, item : QuestionGroupItem) {
		val holder = vh as GroupViewHolder
		val group = item as QuestionGroupItem

		(holder.binding as GroupBinding).title.text = group.title
		holder.adapterConfig.x(group.subQuestions)
	}

	override fun f(vh : GroupViewHolder, item : QuestionGroupItem, payloads : List<Any>) {
		val holder = vh as GroupViewHolder
		val group = item as QuestionGroupItem

		for (payload in payloads) {
			val payloadInt = payload as Int
			if ((payloadInt and 1) == 1) {
				(holder.binding as GroupBinding).title.text = group.title
			}
			if ((payloadInt and 2) == 2) {
				holder.adapterConfig.x(group.subQuestions)
			}
		}
	}

	override fun g(parent : ViewGroup) : GroupViewHolder {
		val viewHolder = GroupViewHolder(parent)
		(viewHolder.binding as GroupBinding).recycler.setRecycledViewPool(viewPool)
		// Until this runs, onSelect is the no-op default. The forwarders read it at click time, so
		// this one assignment covers clicks from both child adapters.
		viewHolder.onSelect = resultAction

		return viewHolder
	}
}
