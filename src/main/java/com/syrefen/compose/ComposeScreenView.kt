/*
 * Hosts Compose content in a view that supplies its own lifecycle, view-model store and back-press
 * dispatcher to that content. Composition waits for setContent, which ties disposal to this view's
 * lifecycle, stores the content in observable state and composes at once if attached, or else on
 * attach. Content offers this view as the dispatcher owner, so back handlers in the content
 * register with the dispatcher that onAttachedToWindow consults first.
 */
package com.syrefen.compose

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.performBackPress
import flow.FlowContext

class ComposeScreenView(
    context: FlowContext
) : AbstractComposeView(context),
    LifecycleOwner,
    ViewModelStoreOwner,
    ScreenViewEventSource,
    OnBackPressedDispatcherOwner {

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()
    private val dispatcher = OnBackPressedDispatcher()
    private val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)
    /**
     * Stays false until setContent, so attaching before content exists creates no empty
     * composition.
     */
    private var shouldCreateComposition: Boolean = false
    override var screenViewEvent: ScreenViewEvent? = null

    @Composable
    override fun Content() {
        CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this) {
            // Reading the state here recomposes when setContent swaps the lambda; while it is
            // null, nothing is drawn.
            contentState.value?.invoke()
        }
    }

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Back presses from addBackPressedHandler are routed into this view's dispatcher while its
        // content holds an enabled handler; otherwise this callback steps aside for the press, which
        // goes on to the screen host (the previous screen, or out of the app on the last one).
        addBackPressedHandler(this) {
            if (dispatcher.hasEnabledCallbacks()) dispatcher.onBackPressed()
            else try {
                // The finally block restores isEnabled even if performBackPress throws, so later
                // presses still reach this view's dispatcher.
                isEnabled = false
                performBackPress()
            } finally {
                isEnabled = true
            }
        }
    }

    fun setContent(content: @Composable () -> Unit) {
        val l = lifecycle
        // Disposes the composition when this view's own lifecycle is destroyed rather than on
        // detach, so it survives detach and reattach.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(l)
        )
        shouldCreateComposition = true
        contentState.value = content
        // When not yet attached, AbstractComposeView composes on attach, since
        // shouldCreateComposition is now true.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = dispatcher
}
