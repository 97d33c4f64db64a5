/*
 * Builds three fixed two-row state tables, for selected, enabled and activated, each holding one
 * Android state row and then an empty row.
 */
package com.syrefen.ui.dynamic;

public abstract class ColorStateLists {
    public static final int[][] selectedStates;
    public static final int[][] enabledStates;
    public static final int[][] activatedStates;

    static {
        int[] selectedState = {android.R.attr.state_selected};
        int[] defaultSelectedState = new int[0];
        // As ColorStateList states, rows are tried in order and the empty row matches any state,
        // so it must stay last as the fallback.
        selectedStates = new int[][]{selectedState, defaultSelectedState};
        int[] enabledState = {android.R.attr.state_enabled};
        int[] defaultEnabledState = new int[0];
        enabledStates = new int[][]{enabledState, defaultEnabledState};
        int[] activatedState = {android.R.attr.state_activated};
        int[] defaultActivatedState = new int[0];
        activatedStates = new int[][]{activatedState, defaultActivatedState};
    }
}
