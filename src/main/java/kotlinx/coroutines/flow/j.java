package kotlinx.coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * The shrunk name of the flow operators (FlowKt) that the app's code calls; each member hands on to
 * the kotlinx.coroutines function it stands for.
 */
public final class j {

    private j() {
    }

    /** MutableSharedFlow; bits 1, 2 and 4 of mask leave out replay, extraBufferCapacity and onBufferOverflow. */
    public static <T> MutableSharedFlow<T> b(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow, int mask) {
        return SharedFlowKt.MutableSharedFlow(
                (mask & 1) != 0 ? 0 : replay,
                (mask & 2) != 0 ? 0 : extraBufferCapacity,
                (mask & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    /** MutableStateFlow(value). */
    public static <T> MutableStateFlow<T> c(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** distinctUntilChanged. */
    public static <T> Flow<T> p(Flow<? extends T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /** drop(count). */
    public static <T> Flow<T> r(Flow<? extends T> flow, int count) {
        return FlowKt.drop(flow, count);
    }

    /** transformLatest (what flatMapLatest and mapLatest come down to). */
    public static <T, R> Flow<R> F(Flow<? extends T> flow,
            Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Unit>, ? extends Object> transform) {
        return FlowKt.transformLatest(flow, transform);
    }

    /** flowOn. */
    public static <T> Flow<T> y(Flow<? extends T> flow, CoroutineContext context) {
        return FlowKt.flowOn(flow, context);
    }

    /** launchIn. */
    public static <T> Job A(Flow<? extends T> flow, CoroutineScope scope) {
        return FlowKt.launchIn(flow, scope);
    }

    /** stateIn(scope, started, initialValue). */
    public static <T> StateFlow<T> E(Flow<? extends T> flow, CoroutineScope scope, SharingStarted started, T initialValue) {
        return FlowKt.stateIn(flow, scope, started, initialValue);
    }
}
