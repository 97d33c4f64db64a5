/*
 * Turns view-listener callbacks into lifecycle events for screen views: ON_CREATE on creation,
 * ON_START and ON_RESUME on appearing, ON_PAUSE before disappearing, ON_STOP after, and ON_DESTROY
 * on destruction. FlowNavigator views get their navigator hooks at the same points. While a view
 * is shown, each consent value is applied to it in one shared IO scope. On destruction, the Koin
 * scope named by the FlowScope annotation on the tagged view model is closed.
 */
package com.syrefen.flow

import analytics.AnalyticsDispatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.syrefen.R
import com.syrefen.app.AppPreferences
import com.syrefen.createIoScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import org.koin.core.context.GlobalContext

class DefaultFlowViewListener(
    private val tracker: AnalyticsDispatcher,
    private val app: AppPreferences
) : ViewListener {

    /**
     * Every shown view shares this scope, so its consent collectors live and are cancelled
     * together.
     */
    private val scope = createIoScope()

    override fun onViewCreated(view: View) {
        Logger.e("Flow", "onViewCreated: $view")
        if (view is ViewModelStoreOwner) {
            // Makes the view its own view-tree owner, so that descendants searching up the tree
            // find its store.
            view.setViewTreeViewModelStoreOwner(view)
        }
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onViewAppeared(view: View) {
        Logger.e("Flow", "onViewAppeared: $view")
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_START)
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME)
        if (view is FlowNavigator) {
            view.onResume()
        }
        if (view is ScreenViewEventSource) {
            view.screenViewEvent?.let { tracker.trackScreen(it.arguments, it.screenName) }
        }
        // Each call starts another collector, which keeps running until onViewDisappeared cancels
        // the scope's children.
        app.consent
            .onEach { it.apply(view) }
            .launchIn(scope)
    }

    override fun onViewWillDisappear(view: View) {
        Logger.e("Flow", "onViewWillDisappear: $view")
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        if (view is FlowNavigator) {
            view.onExit()
        }
    }

    override fun onViewDisappeared(view: View) {
        Logger.e("Flow", "onViewDisappeared: $view")
        if (view is FlowNavigator) {
            view.onEnter()
        }
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_STOP)
        // This cancels the consent collectors of all views and not only this one, because they
        // share one scope.
        scope.coroutineContext.cancelChildren()
    }

    override fun onViewDestroyed(view: View) {
        Logger.e("Flow", "onViewDestroyed: $view")
        view.dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (view is ViewModelStoreOwner) {
            view.viewModelStore.clear()
        }
        if (view is FlowNavigator) {
            view.onRemove()
        }
        // Views that have no view model tag stop here, after the lifecycle and navigator steps.
        val viewModel = view.getTag(R.id.flow_view_model) ?: return
        // The Koin scope named by the tag's annotation lives as long as the view
        val flowScope = viewModel::class.java.annotations
            .firstOrNull { it is FlowScope } as FlowScope? ?: return
        // If Koin holds no scope with this name, nothing is closed.
        GlobalContext.get().getScopeOrNull(flowScope.name)?.close()
    }

    override fun onViewAdded(view: View) {
        Logger.e("Flow", "onViewAdded: $view")
        if (view is FlowNavigator) {
            view.onPause()
        }
    }

    override fun onViewRemoved(view: View) {
        Logger.e("Flow", "onViewRemoved: $view")
        val viewModel = view.getTag(R.id.flow_view_model) ?: return
        // A view model annotated with DestroyOnRemove has its view destroyed as soon as the view
        // is removed.
        if (viewModel::class.java.isAnnotationPresent(DestroyOnRemove::class.java)) {
            onViewDestroyed(view)
        }
    }

    /**
     * Only a LifecycleRegistry can be moved by hand, so any other lifecycle, and any view that is
     * not an owner, is skipped.
     */
    private fun View.dispatchLifecycleEvent(event: Lifecycle.Event) {
        if (this is LifecycleOwner) {
            (lifecycle as? LifecycleRegistry)?.handleLifecycleEvent(event)
        }
    }
}
