/*
 * Base type fixing an int index at construction; subclasses supply a().
 */
package androidx.paging;

public abstract class r0_2 {
    public final int a;

    public r0_2(int index) {
        this.a = index;
    }

    public abstract Object a();
}
