package com.syrefen.ui.dynamic;

import com.syrefen.R;

public abstract class DynamicAttributeIds {
    /**
     * Kept in ascending order (attrs_a.xml declares them in this order). The keys of
     * DynamicAttributeMap and DynamicValuesManager are these attributes' ids of the shrunk build
     * (2130969070 and on, 2130969074 absent), in the same order.
     */
    public static final int[] attributeIds = {
            R.attr.dynamicBackground,
            R.attr.dynamicBackgroundTint,
            R.attr.dynamicBackgroundTintSetter,
            R.attr.dynamicBackgroundSetter,
            R.attr.dynamicDrawableTint,
            R.attr.dynamicDrawableTintSetter,
            R.attr.dynamicImageTint,
            R.attr.dynamicImageTintSetter,
            R.attr.dynamicProgressTint,
            R.attr.dynamicTabTextColors,
            R.attr.dynamicTabIndicator,
            R.attr.dynamicTabText,
            R.attr.dynamicText,
            R.attr.dynamicTextColor,
            R.attr.dynamicHintColor,
            R.attr.dynamicTextColorSetter,
            R.attr.dynamicTint
    };
}
