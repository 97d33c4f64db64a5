/*
 * Adapter observer that scrolls the bound list to position 0 when items are inserted there while
 * row 0 is visible. RecyclerView keeps the old first row anchored. With rows 0–4 shown and three
 * items inserted at 0, the old first row would move to position 3 but stay on top, and the new
 * rows would sit above the view.
 */
package com.syrefen.ui.session.questions;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class QuestionsScrollObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerView recyclerView;
    public final SessionQuestionsView view;

    public QuestionsScrollObserver(RecyclerView recyclerView, SessionQuestionsView view) {
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // Keep the list at the top when items are inserted there while the top is visible
        if (positionStart == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other layout managers, such as StaggeredGridLayoutManager, leave the list where it
            // is.
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ?
                    ((LinearLayoutManager) layoutManager) : null;
            if (
                    linearLayoutManager != null &&
                    linearLayoutManager.findFirstVisibleItemPosition() == 0
            ) {
                ((RecyclerView) view.viewBinding.recyclerView).scrollToPosition(0);
            }
        }
    }
}
