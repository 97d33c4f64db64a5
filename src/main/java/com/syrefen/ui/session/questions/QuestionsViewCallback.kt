/*
 * Routes a one-argument UI callback to the session questions presenter or view, the branch fixed
 * by an integer kind given at construction. Each branch casts the untyped value to the type its
 * kind expects, so a mismatched value throws ClassCastException. Kind 4 builds an action sheet of
 * QuestionsItemAction entries for the same question and stores the shown dialog in view.dialog,
 * which QuestionsDismissListener clears on close. Kinds 5 and 6 repeat what QuestionsItemAction
 * kinds 3 and 1 do.
 */
package com.syrefen.ui.session.questions

import com.syrefen.R
import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.messaging.Author
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.PostReference
import com.syrefen.showAttendeeTab
import com.syrefen.ui.widget.ActionSheetBuilder
import com.syrefen.ui.widget.TextViewInflater

class QuestionsViewCallback(
    private val view: SessionQuestionsView,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {

        when(kind) {
            // replied question
            0 -> {
                // Kinds 0 to 3 only cast the value and forward it to the matching presenter
                // handler.
                val postReference = value as PostReference
                val presenter = view.presenter as SessionQuestionsPresenter

                with(presenter) {
                    onRepliedQuestionClicked(postReference)
                }
            }

            // link preview
            1 -> {
                val data = value as OpenGraphData
                val presenter = view.presenter as SessionQuestionsPresenter

                with(presenter) {
                    onLinkPreviewClicked(data)
                }
            }

            // link data request
            2 -> {
                val link = value as String
                val presenter = view.presenter as SessionQuestionsPresenter

                with(presenter) {
                    onLinkDataRequested(link)
                }
            }

            // like
            3 -> {
                val question = value as MessageListItem
                val presenter = view.presenter as SessionQuestionsPresenter

                with(presenter) {
                    onLikeClicked(question)
                }
            }

            // action sheet for a question
            4 -> {
                val question = value as MessageListItem
                // Any dialog still open is dismissed first so two sheets never stack; the field is
                // replaced below.
                val dialog = view.dialog

                if(dialog != null) {
                    dialog.dismiss()
                }

                val builderSheetDialog = ActionSheetBuilder().apply {
                    // Copy and report are always offered; like and delete appear only when the
                    // message's canLike and canDelete flags allow them.
                    addTextItem(
                        title = R.string.common_copy,
                        icon = R.drawable.ic_copy,
                        action = QuestionsItemAction(view, question, 0),
                    )

                    if (question.message.canLike) {
                        addTextItem(
                            title = R.string.common_like,
                            icon = R.drawable.ic_thumbs_up,
                            action = QuestionsItemAction(view, question, 1),
                        )
                    }

                    addTextItem(
                        title = R.string.common_report,
                        icon = R.drawable.ic_error_outline,
                        action = QuestionsItemAction(view, question, 2),
                    )

                    // Delete goes through addItem with a custom inflater so its title and icon are
                    // tinted red.
                    if (question.message.canDelete) {
                        addItem(
                            action = QuestionsItemAction(view, question, 3),
                            inflater = TextViewInflater(
                                title = R.string.common_delete_item,
                                titleColor = R.color.red_statuses,
                                icon = R.drawable.ic_delete,
                                iconColor = R.color.red_statuses
                            )
                        )
                    }

                    // Clears view.dialog when the sheet closes, pairing with the assignment below.
                    dismissListener = QuestionsDismissListener(view)
                }

                // The result of show is kept in view.dialog so the next kind 4 call can dismiss
                // it.
                view.dialog = builderSheetDialog.show(
                    view.context,
                    R.style.SpeakerDialogTheme
                )

            }

            // Same as QuestionsItemAction kind 3: asks the presenter to confirm deleting this
            // message.
            5 -> {
                val item = value as MessageListItem

                val presenter = view.presenter

                with(presenter as SessionQuestionsPresenter) {
                    showConfirmDialog(item.message.id)
                }
            }

            // Same as QuestionsItemAction kind 1: writes the item into the presenter's badgeState.
            6 -> {
                val item = value as MessageListItem
                val presenter = view.presenter as SessionQuestionsPresenter

                with(presenter) {
                    badgeState.value = item
                }
            }

            // author
            else -> {
                val author = value as Author
                val presenter = view.presenter as SessionQuestionsPresenter

                val id = author.id
                // An id of -1 is skipped, and a null id passes this test but is stopped by the
                // inner check. So id 42 opens the attendee tab, while null and -1 do nothing.
                if (id == null || id != -1L) {
                    val router = presenter.router
                    if (id != null) {
                        showAttendeeTab(
                            router.messagesRouter.value.navigation,
                            router.navigator,
                            router.source,
                            id
                        )
                    }
                }
            }
        }
    }
}
