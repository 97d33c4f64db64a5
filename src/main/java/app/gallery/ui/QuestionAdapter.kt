/*
 * Binds Question items to AlbumHolder rows, each with a caption, an image and a nested selector
 * list. Rows match by id and compare by data-class equality. c encodes which fields differ as bit
 * flags, and f decodes them so it rebinds only those parts, while e rebinds everything. All
 * holders made by one adapter share one RecycledViewPool for their inner lists.
 */
package app.gallery.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import databinding.AlbumBinding

class QuestionAdapter(
    val backgroundResId: Int,
    val paddingHorizontal: Int,
    val paddingVertical: Int,
    val imageClickAction: (String?) -> Unit
) : a_2<AlbumHolder, Question>(null, null, 3) {
    /**
     * Shared by every inner list this adapter creates in g, so option views can be reused across
     * rows.
     */
    val viewPool = RecyclerView.RecycledViewPool()

    override fun a(oldItem: Question, newItem: Question): Boolean {
        val oldQuestion = oldItem as Question
        val newQuestion = newItem as Question
        return oldQuestion == newQuestion
    }

    override fun b(oldItem: Question, newItem: Question): Boolean {
        val oldQuestion = oldItem as Question
        val newQuestion = newItem as Question
        return oldQuestion.id == newQuestion.id
    }

    /**
     * Bits: 1 text, 2 imageUrl, 4 questionResult, 8 options. For example, new text and new options
     * give 1 or 8 = 9, and an unchanged question gives 0.
     */
    override fun c(oldItem: Question, newItem: Question): Any? {
        val oldQuestion = oldItem as Question
        val newQuestion = newItem as Question
        var changeId = 0
        if (oldQuestion.text != newQuestion.text) {
            changeId = changeId or 1
        }
        if (oldQuestion.imageUrl != newQuestion.imageUrl) {
            changeId = changeId or 2
        }
        if (oldQuestion.questionResult != newQuestion.questionResult) {
            changeId = changeId or 4
        }
        if (oldQuestion.options != newQuestion.options) {
            changeId = changeId or 8
        }
        return changeId
    }

    override fun e(vh: AlbumHolder, item: Question) {
        val holder = vh as AlbumHolder
        val question = item as Question
        holder.bindCaption(question.text)
        holder.bindImage(question.imageUrl)

        // The result, if any, comes before the options
        val list = run {
            val questionResult = question.questionResult
            (if (questionResult != null) d_2.d(questionResult) else emptyList<Any?>()) + question.options
        }
        holder.selector.x(list)
    }

    override fun f(vh: AlbumHolder, item: Question, payloads: List<Any>) {
        var holder = vh as AlbumHolder
        var question = item as Question
        // Each payload is handled on its own, so flags from several payloads add up and a part may
        // be rebound more than once.
        for (payload in payloads) {
            val payloadInt = payload as Int
            if ((payloadInt and 1) == 1) {
                holder.bindCaption(question.text)
            }

            if ((payloadInt and 2) == 2) {
                holder.bindImage(question.imageUrl)
            }

            // The result and the options sit in one list, so a change to either rebuilds the whole
            // list.
            if (((payloadInt and 4) == 4) || ((payloadInt and 8) == 8)) {
                val list = run {
                    val questionResult = question.questionResult
                    (if (questionResult != null) d_2.d(questionResult) else emptyList<Any?>()) + question.options
                }
                holder.selector.x(list)
            }
        }
    }

    override fun g(parent: ViewGroup): AlbumHolder {
        val holder = AlbumHolder(parent, imageClickAction)
        with(holder.binding as AlbumBinding) {
            root.setBackgroundResource(backgroundResId)
            root.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            list.setRecycledViewPool(viewPool)
        }
        return holder
    }
}
