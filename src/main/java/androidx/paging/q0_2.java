/*
 * Pairs an index from r0_2 with a stored value, which a() returns unchanged.
 */
package androidx.paging;

public final class q0_2 extends r0_2 {
    public final Object b;

    public q0_2(int index, Object value, boolean flag) {
        super(index);
        this.b = value;
    }

    @Override
    public final Object a() {
        return this.b;
    }
}
