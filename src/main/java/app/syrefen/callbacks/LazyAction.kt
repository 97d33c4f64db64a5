/*
 * Holds up to three captured values and a kind code, letting one Function0 class stand in for
 * several callbacks: showing a player option bottom sheet, building DefinitionParameters for
 * login, feed theme and poll screens, submitting login input, ending a dispatch round and opening
 * a task attachment. Kinds 1, 3 and 6 return DefinitionParameters, kind 4 returns the result of
 * e6_2.a, and the rest return Unit. Values are cast only when invoke runs, so a mismatch surfaces
 * there as ClassCastException.
 */
package app.syrefen.callbacks

import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner as E_2
import androidx.lifecycle.q_2
import app.di2.DefinitionParameters
import auth2.AuthCallback
import com.syrefen.api.mobile.entities.Task
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.common.logininput.LoginInput
import com.syrefen.auth.common.logininput.LoginInputPresenter
import com.syrefen.feeds.ui.feed.FeedView
import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import com.syrefen.feeds.ui.feed.PostsState
import com.syrefen.feeds.ui.feed.ThemesState
import com.syrefen.feeds.ui.posts.FeedPostsView
import com.syrefen.feeds.ui.posts.PollItem
import com.syrefen.feeds.ui.themes.FeedThemesView
import com.syrefen.feeds.ui.themes.ThemeParams
import com.syrefen.flow.Dispatcher
import com.syrefen.polls.ui.poll.PollArguments
import com.syrefen.polls.ui.poll.PollView
import com.syrefen.polls.ui.poll.PollViewKey
import com.syrefen.polls.ui.poll.PollViewModelProvider
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.syrefen.ui.widget.BottomSheetItem
import com.google.android.gms.internal.mlkit_vision_barcode.e6_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import flow.c_2
import flow.o_2
import flow.w_2
import player.PlayerUseCase
import quests.QuestRepository

/**
 * Deferred action; [kind] selects what [invoke] does with the captured values.
 */
class LazyAction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Builds a kind 1 action; container is cast to LinearLayout at construction, so any other
     * owner type fails here rather than in invoke.
     */
    constructor(activity: o_2, listener: AuthCallback, container: E_2) :
        this(activity, listener, container as LinearLayout, 1)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = first as o_2
                val group = second as OptionGroup
                val useCase = third as PlayerUseCase
                // One selection callback is shared by every option row.
                val onSelect = UseCaseCallback(useCase, 0)
                val items = ArrayList<BottomSheetItem>()

                val titleBinder = TitleBinder(group.name, 0)
                val header = q_2(9)
                items.add(BottomSheetItem(header, titleBinder))

                // Rows follow the header one per option, so a group of three options yields four
                // items.
                for (option in group.options) {
                    items.add(BottomSheetItem(OptionAction(0, option, onSelect), OptionBinder(option, 1)))
                }

                val sheet = SessionsBottomSheet(ContextThemeWrapper(activity, 2132017789), items)
                sheet.setOnDismissListener(null)
                val behavior = sheet.behavior
                // The behavior is set to expanded before show, so the sheet opens fully expanded.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheet.show()
                Unit
            }

            1 -> {
                val activity = first as o_2
                val listener = second as AuthCallback

                DefinitionParameters(arrayListOf(activity, listener, third as LinearLayout))
            }

            // Forwards the entered text, converted to String, together with the input type to the
            // listener's onSubmit.
            2 -> {
                (first as LoginInputPresenter).input.listener.onSubmit
                    .invoke((second as CharSequence).toString(), third as LoginInput.InputType)
                Unit
            }

            3 -> {
                val view = first as FeedView
                val state = second as ThemesState
                val themesView = third as FeedThemesView
                val viewModel = view.viewModel as FeedViewModelImpl
                // Feed id and title come from the view's model and the theme id from the state;
                // view.viewModel must be a FeedViewModelImpl.
                val params = ThemeParams(viewModel.feedId, state.id, viewModel.feedTitle)

                DefinitionParameters(arrayListOf(params, ResourceProvider(themesView.context)))
            }

            4 -> {
                val view = first as FeedView
                val state = second as PostsState
                val postsView = third as FeedPostsView
                val viewModel = view.viewModel as FeedViewModelImpl
                val item = PollItem(viewModel.feedId, state.themeId, state.postId)

                e6_2.a(item, ResourceProvider(postsView.context))
            }

            5 -> {
                val dispatcher = first as Dispatcher
                val callback = second as c_2
                val state = third as w_2

                // The flag is cleared before callback.e() and the listeners run, so each of them
                // already sees dispatching as false.
                dispatcher.dispatching = false
                callback.e()

                // Every registered listener receives the same state object, in list order.
                for (listener in dispatcher.listeners) {
                    listener.onDispatched(state)
                }
                Unit
            }

            6 -> {
                val activity = first as o_2
                val key = second as PollViewKey
                val pollView = third as PollView
                val resources = ResourceProvider(activity)
                var repository: QuestRepository? = null

                // Without a quest id the repository stays null and no Koin lookup happens;
                // otherwise it is resolved from the root scope with parameters built from the key.
                if (key.questId != null) {
                    repository = pollView.getKoin().registry.rootScope
                        .get(null, PollViewModelProvider(key), QuestRepository::class) as QuestRepository
                }

                DefinitionParameters(
                    arrayListOf(
                        resources,
                        PollArguments(key.pollId, key.viewMode, key.title, key.position, repository)
                    )
                )
            }

            else -> {
                // Here first holds a nullable field value, second a two-argument click callback
                // and third the field.
                @Suppress("UNCHECKED_CAST")
                val onAttachmentClick = second as (Any?, Any?) -> Any?
                val field = third as Task.Field
                val value = first as Task.Field.Value?
                val attachment = value?.attachment

                // Nothing is invoked when the value or its attachment is null; otherwise the
                // callback receives the field id and the attachment id.
                if (attachment != null) {
                    onAttachmentClick.invoke(field.id, attachment.id)
                }
                Unit
            }
        }
    }
}
