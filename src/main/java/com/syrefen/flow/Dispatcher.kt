package com.syrefen.flow

import android.widget.ImageView
import com.syrefen.createIoScope
import com.mercdev.syrefen.ui.Navigator
import flow.Direction
import flow.Traversal
import flow.TraversalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.component.KoinComponent
import presentation.Presenter

class Dispatcher(private val host: Navigator) : com.syrefen.flow.Dispatcher, KoinComponent {

    lateinit var backgroundView: ImageView

    private val listeners = HashSet<Any>()
    private val scope = createIoScope()

    lateinit var rootView: FrameLayout

    lateinit var contentView: FrameLayout

    lateinit var menuView: FrameLayout

    var presenter: Presenter? = null

    /**
     * Set from dispatch until callTraversal runs.
     */
    private var dispatching = false

    override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
        Logger.e("Dispatcher", "Dispatch traversal ${traversal.direction}\n\torigin = ${traversal.origin}\n\tdestination = ${traversal.destination}")

        dispatching = true

        // The flag is cleared before the callback, so a dispatch started from inside the callback
        // sets it again.
        val callTraversal = {
            dispatching = false
            callback.onTraversalCompleted()
        }

        // Every listener must be a FlowStateHolder, or this cast throws.
        listeners.forEach { (it as FlowStateHolder).clearState(traversal) }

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
            callTraversal()
        }
    }
}
