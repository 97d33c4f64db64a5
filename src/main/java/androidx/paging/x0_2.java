/*
 * Subtype of z0_2 that carries the Throwable given at construction.
 */
package androidx.paging;

public final class x0_2 extends z0_2 {
    public final Throwable a;

    public x0_2(Throwable error) {
        this.a = error;
    }
}
