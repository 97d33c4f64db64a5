/*
 * Shows a session's questions as a reversed message list, with a message input below it and
 * pull-to-refresh from the bottom edge. Item clicks, scrolling, refresh and back presses are
 * passed on to the presenter. The presenter drives the view back through setState and the input
 * setters. setState switches between the loading indicator, the list and an empty or error panel,
 * based on the state type and on how many items the adapter already holds. The flow callbacks need
 * a set order: onResume attaches the input layout listener and may refresh, onEnter detaches it
 * and hides the keyboard, and onRemove cancels pending main-thread work, the app bar listener and
 * the dialog.
 */
package com.syrefen.ui.session.questions

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.getSystemService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeLayout
import com.syrefen.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageItemListener
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.RepliedMessage
import com.syrefen.network.ApiException
import com.syrefen.network.NetworkType
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.syrefen.view.addBackPressedCallback
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.SessionQuestionsBinding
import scroll.ScrollAction
import throttle.Throttler
import appbar.ToolbarOffsetAware as ToolbarHost
import io.sentry.Z0_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SessionQuestionsView(context: Context) : ConstraintLayout(context, null, 0), QuestionsViewListener, FlowNavigator,
    ToolbarHost, LifecycleOwner {

    /**
     * Backs the lifecycle property that this view exposes as a LifecycleOwner.
     */
    private val lifecycleRegistry = FlowLifecycleOwner()
    @JvmField val viewBinding = SessionQuestionsBinding.inflate(LayoutInflater.from(context), this)
    private val itemAdapter = androidx.compose.ui.text.platform.j(21)
    /**
     * Limits how often adjustAppBar's collapse callback can run postQuestionsListAsSeen.
     */
    internal val throttler = Throttler()
    /**
     * Runs app bar collapse callbacks on the main thread; onRemove clears everything still queued
     * here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Added to the input in onResume and removed in onEnter, so it is active only between those
     * two calls.
     */
    private val layoutChangeListener = InputLayoutChangeListener(this)
    /**
     * Stored together with collapseAppBarLayout so the listener is removed from the same
     * AppBarLayout it was added to.
     */
    private var appBarCollapseHandler: AppBarCollapseHandler? = null
    private var collapseAppBarLayout: AppBarLayout? = null

    /**
     * When true, onResume calls presenter.refresh. While it stays set, the collapse callback skips
     * marking questions as seen and then clears it.
     */
    var needsPresenterRefresh = false
    var dialog: SessionsBottomSheet? = null

    companion object {
        @JvmField
        val TIMEOUT_MILLIS = 4.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewBinding.swipeLayout.setColorSchemeResources(R.color.color_accent)
        // Refresh is pulled from the bottom because the reversed layout below places the start of
        // the list at the bottom.
        viewBinding.swipeLayout.setPullPosition(SwipeLayout.PullPosition.BOTTOM)
        viewBinding.recyclerView.layoutManager = context.linearLayoutManager(reverseLayout = true)

        // The lambdas read presenter only when a click happens, so it can be assigned after
        // construction. Document and user clicks do nothing here.
        val itemListener = MessageItemListener(
            onPostImageClick = { presenter.onPostImageClick(it) },
            onShowLinkClick = { presenter.onShowLinkClick(it) },
            onShowVideo = { presenter.onShowVideo(it) },
            onCopyRawClick = { presenter.onCopyRawClick(it) },
            onShowDocument = { },
            onUserClick = { },
            onLikeLongClick = { presenter.onLikeLongClick(it) },
            onShowExpertClick = { presenter.onShowExpertClick(it) },
            onReplyClick = { presenter.onReplyClick(it) },
            onShowMoreButtonClick = { presenter.onShowMoreButtonClick(it) }
        )

        val labels = Z0_2(context.getString(R.string.questions_image_label), context.getString(R.string.questions_deleted_label))
        viewBinding.recyclerView.adapter = r3_2.a(
            itemAdapter, MessageAdapter.TextMessageAdapter(context, labels, itemListener),
            MessageAdapter.LinkMessageAdapter(context, labels, itemListener)
        )
        // The observer gets both the RecyclerView and this view, so it can react to adapter data
        // changes.
        viewBinding.recyclerView.adapter?.registerAdapterDataObserver(QuestionsScrollObserver(viewBinding.recyclerView, this))
        viewBinding.recyclerView.addOnScrollListener(ScrollAction { presenter.onScrolledToTop(it) })

        // The input is visible from the start, but sending stays off until onAttachedToWindow
        // enables it.
        viewBinding.messagesInput.setInputVisible(true)
        viewBinding.messagesInput.setSendButtonEnabled(false)
        viewBinding.messagesInput.listener = MessagesInputListener(this)
        viewBinding.emptyButton.setOnClickListener(RefreshClickListener(this))
        viewBinding.swipeLayout.setOnRefreshListener(SwipeRefreshListener(this))
    }

    /**
     * Must be assigned before the view is attached or resumed, because those callbacks use it
     * directly and an unset lateinit throws.
     */
    override lateinit var presenter: QuestionsNavigator

    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

    /**
     * Hides the keyboard through the window insets controller on API 30 and above, and otherwise
     * through InputMethodManager with this window's token. A missing service is skipped.
     */
    override fun onEnter() {
        viewBinding.messagesInput.removeOnLayoutChangeListener(layoutChangeListener)
        presenter.onViewDisappeared()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onResume() {
        // The presenter is told about the view first, then the layout listener goes back on, then
        // a pending refresh runs.
        presenter.onViewAppeared()
        viewBinding.messagesInput.addOnLayoutChangeListener(layoutChangeListener)
        if (needsPresenterRefresh) {
            presenter.refresh()
        }
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
        // A null token drops every queued callback and message, so a pending collapse callback
        // cannot reach the presenter after removal.
        mainHandler.removeCallbacksAndMessages(null)
        appBarCollapseHandler?.let { collapseAppBarLayout?.removeOnOffsetChangedListener(it) }
        appBarCollapseHandler = null
        collapseAppBarLayout = null
        dialog?.dismiss()
        dialog = null
        presenter.onRemove()
    }

    /**
     * Nothing to load in advance; it returns Unit at once.
     */
    override suspend fun prepare(): Any? = Unit

    override fun adjustAppBar(appBarLayout: AppBarLayout, animate: Boolean) {
        // Clears the refresh flag and replaces any earlier collapse listener, so only one stays
        // registered.
        needsPresenterRefresh = false
        appBarCollapseHandler?.let { collapseAppBarLayout?.removeOnOffsetChangedListener(it) }
        val collapseHandler = AppBarCollapseHandler(appBarLayout) {
            // Each collapse event is posted to the main thread. The throttled mark-as-seen runs
            // only when no refresh is pending and the presenter is a SessionQuestionsPresenter;
            // the flag is then cleared either way.
            mainHandler.post {
                if (!needsPresenterRefresh) {
                    throttler.throttle {
                        (presenter as? SessionQuestionsPresenter)?.postQuestionsListAsSeen()
                    }
                }
                needsPresenterRefresh = false
            }
        }
        appBarCollapseHandler = collapseHandler
        collapseAppBarLayout = appBarLayout
        appBarLayout.addOnOffsetChangedListener(collapseHandler)

        // Always collapse the app bar; only the animation is configurable
        appBarLayout.setExpanded(false, animate)
        T4_2.a(appBarLayout, false)
    }

    /**
     * The callback runs only on the positive button; cancel closes the dialog without calling it.
     */
    override fun showConfirmDialog(message: () -> Unit) {
        MaterialAlertDialogBuilder(context).apply {
            setMessage(R.string.message_chat_dialog_confirm)
            setPositiveButton(R.string.message_chat_dialog_ok) { _, _ -> message() }
            setNegativeButton(R.string.message_chat_dialog_cancel, null)
            create().show()
        }
    }

    /**
     * Shows the given text with a single back button that just closes the dialog.
     */
    override fun showErrorMessage(message: CharSequence) {
        MaterialAlertDialogBuilder(context).apply {
            setMessage(message)
            setPositiveButton(R.string.message_chat_dialog_back, null)
            create().show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter gets this view before sending is enabled, and back presses reach only a
        // SessionQuestionsPresenter.
        presenter.onAttachedToWindow(this)
        setSendButtonEnabled(true)
        addBackPressedCallback(this) {
            (presenter as? SessionQuestionsPresenter)?.onBackPressed()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetachedFromWindow()
    }

    override fun setAnonymousButtonEnabled(isEnabled: Boolean) {
        viewBinding.messagesInput.setAnonymousButtonChecked(isEnabled)
    }

    /**
     * Chooses the anonymous hint text when enabled and the normal hint otherwise.
     */
    override fun setAnonymousHintEnabled(isEnabled: Boolean) {
        viewBinding.messagesInput.setInputHint(
            if (isEnabled)
                R.string.message_chat_write_anonymous_hint
            else
                R.string.message_chat_write_hint
        )
    }

    /**
     * One colour tints both the refresh spinner and the input.
     */
    override fun setInputTint(tint: Int) {
        with(viewBinding) {
            swipeLayout.setColorSchemeColors(tint)
            messagesInput.setTint(tint)
        }
    }

    /**
     * A null item clears the reply preview. Otherwise the text, optional author name and image URL
     * are copied into a RepliedMessage with false as its last argument.
     */
    override fun setRepliedQuestion(message: MessageListItem?) {
        viewBinding.messagesInput.setRepliedMessage(
            message?.let {
                RepliedMessage(
                    it.message.text,
                    it.message.author?.name,
                    it.message.imageUrl,
                    false
                )
            }
        )
    }

    override fun setSendButtonEnabled(isEnabled: Boolean) {
        // Enables or disables the whole input view, not only the send button.
        viewBinding.messagesInput.setEnabled(isEnabled)
    }

    override fun setState(state: QuestionsItem) {
        with(viewBinding) {
            // The item count is read once, before the branch; the ApiData branch decides with this
            // value.
            val count = itemAdapter.getItemCount()
            when (state) {
                is ChatItem -> {
                    indicator.visibility = View.GONE
                    if (itemAdapter.getItemCount() == 0) {
                        recyclerView.visibility = View.GONE
                        group.visibility = View.GONE
                        if (!swipeLayout.isRefreshing) {
                            swipeLayout.isEnabled = false
                            indicator.visibility = View.VISIBLE
                        }
                    }
                }

                is IconItem -> {
                    indicator.visibility = View.GONE
                    with(swipeLayout) {
                        setRefreshing(false)
                        isEnabled = false
                    }
                    recyclerView.visibility = View.GONE
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.undr_empty, 0, 0)
                    emptyTextView.setText(R.string.no_messages)
                    group.visibility = View.VISIBLE
                    itemAdapter.x(emptyList<Any>())
                }

                is ItemsState -> {
                    indicator.visibility = View.GONE
                    with(swipeLayout) {
                        setRefreshing(false)
                        isEnabled = true
                    }
                    recyclerView.visibility = View.VISIBLE
                    group.visibility = View.GONE

                    val action = QuestionsItemAction(state, this@SessionQuestionsView)
                    itemAdapter.y(state.items, action)
                }

                is ApiData -> {
                    indicator.visibility = View.GONE
                    swipeLayout.setRefreshing(false)
                    if (count == 0) {
                        recyclerView.visibility = View.GONE
                        swipeLayout.isEnabled = false
                        // An ApiException gets the load-error text. Any other error gets the
                        // network drawable and a text built from the NetworkType read from
                        // ConnectivityManager.
                        if (state.error is ApiException) {
                            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.undr_error, 0, 0)
                            emptyTextView.setText(R.string.message_chat_errorload_text)
                        } else {
                            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.undr_network, 0, 0)
                            val networkType: NetworkType = x3_2.a(context.getSystemService<ConnectivityManager>())
                            emptyTextView.setText(x3_2.b(networkType, context))
                        }
                        group.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
