/*
 * Builds its parts in a fixed order: f_2 around this instance, then e_2 from this, that f_2 and
 * the presenter dispatcher, then g from e_2's k flow; reordering would pass a null c or read from
 * a null e.
 */
package androidx.paging;

import java.util.concurrent.atomic.AtomicInteger;

public final class g_2 {
    public boolean d;
    public final androidx.recyclerview.widget.c_2 a;
    public final kotlinx.coroutines.CoroutineDispatcher b;
    public final f_2 c;
    public final e_2 e;
    public final AtomicInteger f;
    public final com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow g;

    public g_2(
            final androidx.recyclerview.widget.c_2 updateCallback,
            final kotlinx.coroutines.CoroutineDispatcher presenterContext,
            final kotlinx.coroutines.CoroutineDispatcher context
    ) {
        this.a = updateCallback;
        // Keeps the third argument, not the second, which only reaches e_2.
        this.b = context;
        this.c = new f_2(this);
        this.e = new e_2(this, this.c, presenterContext);
        this.f = new AtomicInteger(0);
        this.g = this.e.k;
        final kotlinx.coroutines.flow.MutableSharedFlow state = this.e.l;
        new kotlinx.coroutines.flow.L_2(state);
    }
}
