/*
 * Flow that wraps an upstream in one of two collectors chosen by mode: 0 collects any Flow through
 * k_2, and every other mode collects a MutableStateFlow through p_2. The state-flow branch returns
 * COROUTINE_SUSPENDED unconditionally, since such a collect does not finish normally.
 */
package androidx.paging;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class l_2 implements kotlinx.coroutines.flow.Flow {
    public final int u;
    public final kotlinx.coroutines.flow.Flow v;

    public l_2(kotlinx.coroutines.flow.Flow upstream, int mode) {
        this.u = mode;
        this.v = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.u) {
            case 0:
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(new k_2(collector), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            default:
                ((kotlinx.coroutines.flow.MutableStateFlow) this.v).collect(new p_2(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
