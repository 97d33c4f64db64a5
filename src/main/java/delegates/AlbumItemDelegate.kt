package delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.syrefen.R
import model.QuestionResult

/**
 * The row above a test question's options in the poll results: whether the attendee's answer was
 * right.
 */
class AlbumItemDelegate : a_2<AlbumItemDelegate.Holder, QuestionResult>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun g(parent: ViewGroup) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun e(holder: Holder, item: QuestionResult) {
        holder.text.setText(if (item.right) R.string.poll_results_answer_right else R.string.poll_results_answer_wrong)
    }
}
