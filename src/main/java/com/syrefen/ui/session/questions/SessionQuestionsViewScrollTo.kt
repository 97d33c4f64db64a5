package com.syrefen.ui.session.questions

import androidx.core.view.children
import com.syrefen.ui.recycler.RecyclerViewUtils
import com.syrefen.ui.widget.ImageViews

// Scrolls to the item, then highlights its view if it is laid out.
internal suspend fun SessionQuestionsView.scrollTo(position: Int) {
    viewBinding.recyclerView.apply {
        // Suspends until the scroll finishes, so the child lookup below sees the new layout.
        RecyclerViewUtils.scrollAndAwait(this, position)

        // Only attached children are searched, so an off-screen position yields null.
        val view = children.firstOrNull { getChildAdapterPosition(it) == position }

        view?.let { ImageViews.highlight(it) }
    }
}
