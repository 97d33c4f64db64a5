/*
 * Flow collector with two modes fixed at construction. Mode 0 takes each value as an M_2 event and
 * passes differ.b and a PagingDataDiffer block for that event to D_2.Q; every other mode forwards
 * each Oc.s_2 value to a g_2 channel through b. In both modes, any result other than
 * COROUTINE_SUSPENDED becomes Oc.s_2.a.
 */
package androidx.paging;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class m0_2 implements kotlinx.coroutines.flow.FlowCollector {
    public final int u;
    public final Object v;

    public m0_2(Object target, int mode) {
        this.u = mode;
        this.v = target;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.u) {
            case 0:
                M_2 event = (M_2) value;
                n0_2 differ = (n0_2) this.v;
                Object result = kotlinx.coroutines.D_2.Q(differ.b, new PagingDataDiffer$collectFrom$2$1$1(event, differ, null), continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Oc.s_2.a;
                }
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Oc.s_2.a;
            default:
                Object sent = ((kotlinx.coroutines.channels.g_2) this.v).b((Oc.s_2) value);
                return sent != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : sent;
        }
    }
}
