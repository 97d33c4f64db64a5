package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The shrunk name of the coroutine builders that the app's code calls; each member hands on to
 * the kotlinx.coroutines function it stands for.
 */
public final class D_2 {

    private D_2() {
    }

    /** launch; bit 1 of mask leaves out context, bit 2 leaves out start (Kotlin's default mask). */
    public static Job D(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block, int mask) {
        return BuildersKt.launch(scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block);
    }

    /** withContext. */
    public static <T> Object Q(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** coroutineScope. */
    public static <R> Object l(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block,
            Continuation<? super R> continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }

    /** CoroutineContext.cancelChildren(). */
    public static void k(CoroutineContext context) {
        JobKt.cancelChildren(context, (java.util.concurrent.CancellationException) null);
    }

    /** CoroutineScope(context). */
    public static CoroutineScope b(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** SupervisorJob(). */
    public static CompletableJob e() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** CompletableDeferred(). */
    public static <T> CompletableDeferred<T> a() {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    /** handleCoroutineException(context, exception). */
    public static void v(Throwable exception, CoroutineContext context) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
