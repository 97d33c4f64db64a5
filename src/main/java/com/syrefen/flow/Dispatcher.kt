package com.syrefen.flow

import android.view.View
import android.widget.ImageView
import com.syrefen.R
import com.syrefen.createIoScope
import com.mercdev.syrefen.ui.Navigator
import flow.Direction
import flow.o_2
import flow.w_2
import flow.Traversal
import flow.TraversalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.component.KoinComponent
import presentation.Presenter

class Dispatcher(private val host: Navigator) : flow.Dispatcher, KoinComponent {

    lateinit var backgroundView: ImageView

    val listeners = HashSet<Any>()
    private val scope = createIoScope()

    lateinit var rootView: FrameLayout

    lateinit var contentView: FrameLayout

    lateinit var menuView: FrameLayout

    var presenter: Presenter? = null

    /**
     * Told of each screen view's life in [contentView].
     */
    var viewListener: ViewListener? = null

    /**
     * Set from dispatch until callTraversal runs.
     */
    var dispatching = false

    /**
     * The views of stateful keys (isStateful) gone forward from, kept with their view models
     * while their key stays in the history.
     */
    private val keptViews = HashMap<Any, View>()

    override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
        Logger.e("Dispatcher", "Dispatch traversal ${traversal.direction}\n\torigin = ${traversal.origin}\n\tdestination = ${traversal.destination}")

        dispatching = true

        val state = w_2(traversal)

        // The flag is cleared before the callback, so a dispatch started from inside the callback
        // sets it again.
        val callTraversal = {
            dispatching = false
            callback.onTraversalCompleted()
            listeners.forEach { (it as FlowStateHolder).setState(state) }
        }

        // Every listener must be a FlowStateHolder, or this cast throws.
        listeners.forEach { (it as FlowStateHolder).clearState(state) }

        var avoidRecreate = false

        val destinationView = traversal.destination.peek<FlowScreen>(0)
        val originView = traversal.origin?.peek<Any>(0)

        // Nothing to rebuild when the same screen stays without asking for recreation,
        // or when a first replace finds views already in place
        when {
            // A null state or a non-provider screen counts as not restored, so the same screen is
            // kept. Once(true) forces one rebuild.
            originView == destinationView && (destinationView as? FlowStateProvider)?.state?.isRestored() != true ->
                avoidRecreate = true

            traversal.direction == Direction.REPLACE && traversal.origin == null ->
                if (contentView.childCount != 0 || menuView.childCount != 0)
                    avoidRecreate = true
        }

        // Completes synchronously, with no coroutine.
        if (avoidRecreate) {
            callTraversal.invoke()
            return
        }

        // Dispatchers.Main.immediate runs inline when already on the main thread and posts
        // otherwise.
        scope.launch(Dispatchers.Main.immediate) {
            show(traversal, destinationView)
            callTraversal()
        }
    }

    /**
     * Replaces the screen in [contentView] with the view of [screen], built in the context Flow
     * made for its key, or the view kept for it.
     */
    private fun show(traversal: Traversal, screen: FlowScreen) {
        val kept = keptViews.remove(screen)
        val view = kept ?: screen.createView(o_2(traversal.createContext(screen, host.activity)))
        if (kept == null) viewListener?.onViewCreated(view)

        val oldViews = (0 until contentView.childCount).map { contentView.getChildAt(it) }
        oldViews.forEach { viewListener?.onViewWillDisappear(it) }

        screen.onAttach()
        contentView.removeAllViews()
        val origin = traversal.origin?.peek<Any>(0)
        val keep = origin != screen && (origin as? FlowScreen)?.isStateful() == true && origin in traversal.destination
        oldViews.forEach { old ->
            viewListener?.onViewDisappeared(old)
            viewListener?.onViewRemoved(old)
            // A view whose view model carries DestroyOnRemove was destroyed by onViewRemoved already.
            if (old.getTag(R.id.flow_view_model)?.javaClass?.isAnnotationPresent(DestroyOnRemove::class.java) == true) return@forEach
            if (keep) keptViews[origin!!] = old else viewListener?.onViewDestroyed(old)
        }
        keptViews.keys.filter { it !in traversal.destination }.forEach { viewListener?.onViewDestroyed(keptViews.remove(it)!!) }

        contentView.addView(view)
        viewListener?.onViewAdded(view)
        viewListener?.onViewAppeared(view)
    }
}
