package androidx.paging;

public abstract class b_2 {
    public static final int[] $SwitchMap$androidx$paging$AccessorState$BlockState;

    static {
        // The block-state table is built, and the field is given the block-state table.
        int[] blockStates = new int[AccessorState$BlockState.values().length];
        // Case labels start at 1. Any entry left at 0 matches no case in a switch over this table.
        blockStates[1] = 1;
        blockStates[2] = 2;
        blockStates[0] = 3;
        int[] loadTypes = new int[LoadType.values().length];
        loadTypes[0] = 1;
        $SwitchMap$androidx$paging$AccessorState$BlockState = blockStates;
    }
}
