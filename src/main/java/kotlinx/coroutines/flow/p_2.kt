package kotlinx.coroutines.flow

/** The shrunk class of the flow that catch returns: p_2(upstream, action) is upstream.catch(action). */
class p_2<T>(upstream: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit) :
    Flow<T> by upstream.catch(action)
