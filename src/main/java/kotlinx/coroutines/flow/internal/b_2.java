package kotlinx.coroutines.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The shrunk name of kotlinx.coroutines' flow/internal/Combine.kt: a is combineInternal, what
 * combine(...) of several flows comes down to.
 */
public final class b_2 {

    private b_2() {
    }

    public static <R, T> Object a(Continuation<? super Unit> continuation, Function0<T[]> arrayFactory,
            Function3<? super FlowCollector<? super R>, ? super T[], ? super Continuation<? super Unit>, ? extends Object> transform,
            FlowCollector<? super R> collector, Flow<? extends T>[] flows) {
        return CombineKt.combineInternal(collector, flows, arrayFactory, transform, continuation);
    }
}
