package com.syrefen.polls.ui.polls

import androidx.recyclerview.widget.RecyclerView
import com.syrefen.view.fadeInWithDefaults

/**
 * Invoked again on every state emission for this tab's section.
 */
internal class PollsListSetup(private val tabView: PollsTabView, private val sections: Section<BookingItem>) : () -> Unit {

    override fun invoke() {
        with(tabView.binding.y as RecyclerView) {
            // The list fades in only when the section has items. An empty section leaves it as it
            // is.
            if (sections.items.isNotEmpty()) {
                fadeInWithDefaults()
            }
        }
    }
}
