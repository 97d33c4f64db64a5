package com.syrefen.polls.ui.polls

import androidx.recyclerview.widget.RecyclerView
import com.syrefen.ui.recycler.SectionIconDecoration
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.internal.mlkit_vision_barcode.q0_2

/**
 * Invoked again on every viewState emission for this tab's section.
 */
internal class PollsListSetup(private val tabView: PollsTabView, private val sections: Section<BookingItem>) : () -> Unit {

    override fun invoke() {
        with(tabView.binding.y as RecyclerView) {
            q0_2.a(this)
            addItemDecoration(SectionIconDecoration(sections.icons, tabView.divider))
            addItemDecoration(AttendeeItem(tabView.context, tabView.adapterFactory))

            // The list fades in only when the section has items. An empty section leaves it as it
            // is.
            if (sections.items.isNotEmpty()) {
                fadeInWithDefaults()
            }
        }
    }
}
