/*
 * Hands an accepted value on according to kind. It either forwards the value to a listener
 * Acceptor, or passes an ApiResponse to a listener, or uses listener as a key and notifies every
 * Acceptor waiting under it in PendingListeners.
 */
package app.dispatch

import results.ApiResponse
import results.PendingListeners
import util.Acceptor

/** Acceptor whose [kind] decides how [listener] is used. */
class ListenerConsumer(var listener: Any?, val kind: Int) : Acceptor {
    /**
     * With no arguments, kind is 0 and listener is null, so accept throws until listener is
     * assigned.
     */
    constructor() : this(null, 0)

    override fun accept(o: Any?) {
        when (this.kind) {
            0 -> ((this.listener as Acceptor?) ?: throw NullPointerException("Listener is not set.")).accept(o)
            1 -> {
                // A null response is replaced by ApiResponse(-3) before it reaches the listener.
                val ref = (o as ApiResponse?) ?: ApiResponse(-3)
                (this.listener as com.vk.api.sdk.utils.i_2).G(ref)
            }
            else -> {
                val ref = o as ApiResponse?
                // Take the listeners waiting on this key and forget them before notifying.
                val arrayList = synchronized(PendingListeners.lock) {
                    val pending = PendingListeners.pending
                    val found = pending.get(this.listener as String) as ArrayList<*>? ?: return
                    pending.remove(this.listener as String)
                    found
                }
                // The loop runs outside the lock, so a listener can register again under the same
                // key without blocking.
                val size = arrayList.size
                for (i in 0 until size) {
                    (arrayList.get(i) as Acceptor).accept(ref)
                }
            }
        }
    }
}
