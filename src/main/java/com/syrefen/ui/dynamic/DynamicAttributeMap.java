/*
 * Builds one L_2 table once, at class load, that gives each of twelve distinct int keys its own
 * array of indices starting at 0.
 */
package com.syrefen.ui.dynamic;

import androidx.collection.L_2;

public abstract class DynamicAttributeMap {

    public static final L_2<int[]> attributeSets;

    static {
        L_2<int[]> map = new L_2<>();
        // Nine keys get 0 to 4, two get 0 to 2, and one gets 0 to 6; every call makes a fresh
        // array, so no two keys share one.
        map.d(2130969070, new int[]{0, 1, 2, 3, 4});
        map.d(2130969084, new int[]{0, 1, 2, 3, 4});
        map.d(2130969085, new int[]{0, 1, 2, 3, 4});
        map.d(2130969077, new int[]{0, 1, 2, 3, 4});
        map.d(2130969071, new int[]{0, 1, 2, 3, 4});
        map.d(2130969075, new int[]{0, 1, 2, 3, 4});
        map.d(2130969079, new int[]{0, 1, 2, 3, 4});
        map.d(2130969081, new int[]{0, 1, 2, 3, 4});
        map.d(2130969082, new int[]{0, 1, 2});
        map.d(2130969080, new int[]{0, 1, 2});
        map.d(2130969087, new int[]{0, 1, 2, 3, 4});
        map.d(2130969083, new int[]{0, 1, 2, 3, 4, 5, 6});
        // Published only after all twelve entries are in, so readers never see a partly filled
        // table.
        attributeSets = map;
    }
}
