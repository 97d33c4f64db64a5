/*
 * Error load state holding a Throwable, with false passed as its base flag. Two instances are
 * equal when both the flag and the error are equal, and hashCode adds the error's hash to 1231 or
 * 1237.
 */
package androidx.paging;

public final class w_2 extends z_2 {
    public final Throwable b;

    public w_2(Throwable error) {
        super(false);
        this.b = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof w_2)) {
            return false;
        }
        w_2 other = (w_2) obj;
        return this.a == other.a && this.b.equals(other.b);
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode() + (this.a ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Error(endOfPaginationReached=" + this.a + ", error=" + this.b + ')';
    }
}
