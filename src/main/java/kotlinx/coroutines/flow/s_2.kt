package kotlinx.coroutines.flow

/**
 * The shrunk class of the flow that onEach returns; the app builds it with mode 1, which is
 * onEach(upstream, action).
 */
class s_2<T>(upstream: Flow<T>, action: suspend (T) -> Unit, @Suppress("UNUSED_PARAMETER") mode: Int) :
    Flow<T> by upstream.onEach(action)
