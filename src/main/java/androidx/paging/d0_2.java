/*
 * Maps LoadType ordinals 0, 1 and 2 to switch labels 1, 2 and 3.
 */
package androidx.paging;

public abstract class d0_2 {
    public static final int[] $SwitchMap$androidx$paging$LoadType;

    static {
        int[] loadTypes = new int[LoadType.values().length];
        loadTypes[0] = 1;
        loadTypes[1] = 2;
        loadTypes[2] = 3;
        $SwitchMap$androidx$paging$LoadType = loadTypes;
    }
}
