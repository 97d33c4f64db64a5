package com.syrefen.ui.dynamic;

public abstract class DynamicAttributeIds {
    /**
     * Kept in ascending order; 2130969074 is absent, and every key of DynamicAttributeMap appears
     * here.
     */
    public static final int[] attributeIds = {
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087
    };
}
