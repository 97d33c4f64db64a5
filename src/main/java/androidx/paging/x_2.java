/*
 * Loading state defined only by its flag: equals compares flags, hashCode gives 1231 for true and
 * 1237 for false, and b is a shared instance whose flag is false.
 */
package androidx.paging;

public final class x_2 extends z_2 {
    public static final x_2 b = new x_2(false);

    public x_2(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof x_2) && this.a == ((x_2) obj).a;
    }

    @Override
    public final int hashCode() {
        return this.a ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return androidx.activity.c_2.J(new StringBuilder("Loading(endOfPaginationReached="), this.a, ')');
    }
}
