/*
 * Runs one action on the session questions view, picked by an integer kind fixed at construction:
 * copy, badge state, report, delete or scroll. The private constructor keeps the kind with the
 * view and an untyped item. The MessageListItem constructor takes the kind from the caller;
 * QuestionsViewCallback builds kinds 0 to 3 for its action sheet. The ItemsState constructor
 * always uses kind 4, which falls to the else branch. Each branch casts item to the type its kind
 * expects, so a kind paired with the wrong item type throws ClassCastException.
 */
package com.syrefen.ui.session.questions

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.syrefen.R
import com.syrefen.messaging.MessageListItem

class QuestionsItemAction private constructor(
    private val kind: Int,
    private val view: SessionQuestionsView,
    private val item: Any,
) : () -> Unit {

    /**
     * Always kind 4, so invoke scrolls to this state's scrollPosition.
     */
    constructor(
        state: ItemsState,
        view: SessionQuestionsView,
    ) : this(4, view, state)

    constructor(
        view: SessionQuestionsView,
        item: MessageListItem,
        kind: Int,
    ) : this(kind, view, item)

    override fun invoke() {

        when (kind) {
            // copy
            0 ->
                d1.b_2
                    .b(view.context, ClipboardManager::class.java)
                    ?.run {
                        // Runs only when the lookup returned a non-null ClipboardManager; the clip
                        // holds the message's text under a fixed label.
                        setPrimaryClip(
                            ClipData.newPlainText(
                                "Question",
                                (item as MessageListItem).message.text
                            )
                        )

                        // The toast is inside the same non-null block, so it appears only after
                        // the clip is set.
                        Toast.makeText(
                            view.context,
                            R.string.common_copied,
                            Toast.LENGTH_LONG
                        ).show()
                    }

            // Kind 1, the sheet's like item, hands the item to the presenter by writing badgeState
            // rather than calling a handler.
            1 -> {
                val item = item as MessageListItem

                val presenter = view.presenter as SessionQuestionsPresenter
                with(presenter) {
                    badgeState.value = item
                }
            }

            // report
            2 -> {
                val item = item as MessageListItem

                val presenter = view.presenter as SessionQuestionsPresenter
                val messageId = item.message.id

                val presenterView = presenter.view
                // With no attached presenter view there is no context for the dialog, so the
                // report is skipped.
                if (presenterView != null) {
                    // Carries the message id; it runs only through the positive button's listener
                    // below.
                    val reportListener = QuestionsDialogAction(presenter, messageId, 1)

                    // A theme override of 0 leaves the dialog on the context's own theme.
                    val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(presenterView.context, 0).apply {
                        setTitle(R.string.session_questions_report_dialog_title)
                        setMessage(R.string.session_questions_report_dialog_subtitle)
                        setPositiveButton(
                            R.string.common_ok,
                            QuestionsClickListener(reportListener, 2)
                        )
                        // Cancel has no listener and only closes the dialog.
                        setNegativeButton(R.string.common_cancel, null)
                    }

                    builder.create().show()
                }
            }

            // delete
            3 -> {
                val item = item as MessageListItem

                val presenter = view.presenter as SessionQuestionsPresenter
                with(presenter) {
                    // Deletion is not immediate: the presenter first asks for confirmation for
                    // this message id.
                    showConfirmDialog(item.message.id)
                }
            }

            // scroll to the position of the state
            else -> {
                val position = (item as ItemsState).scrollPosition
                // A null position means there is nothing to restore.
                if (position != null) {
                    // Positive positions scroll in a coroutine tied to the view's lifecycle;
                    // otherwise the list smooth-scrolls directly, e.g. position 0 goes to the
                    // first row.
                    if (position > 0) {
                        view.lifecycleScope.launch { view.scrollTo(position) }
                    } else {
                        (view.viewBinding.recyclerView as RecyclerView).smoothScrollToPosition(position)
                    }
                }
            }
        }
    }
}
