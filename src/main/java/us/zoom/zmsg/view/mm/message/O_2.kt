package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.view.View
import app.questcomplete.QuestCompleteView

/**
 * A click listener that the shrunk build shares between the Zoom SDK and the app; the app uses
 * kind 2 only: the button of the quest-complete screen marks the course completed and closes the
 * screen, as its close menu item does.
 */
class O_2(private val target: Any, private val context: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        (target as QuestCompleteView).viewModel?.markComplete()
        flow.a_2.c(context as Context).a()
    }
}
