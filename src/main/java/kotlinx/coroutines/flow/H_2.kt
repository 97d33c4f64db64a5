package kotlinx.coroutines.flow

/** The shrunk class of the flow that combine of two flows returns: H_2(a, b, transform) is combine(a, b, transform). */
class H_2<T1, T2, R>(flow: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R) :
    Flow<R> by combine(flow, flow2, transform)
