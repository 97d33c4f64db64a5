package com.syrefen.multievent.ui.details;

public abstract class ActionItem {

    public final String label;
    public final Integer iconRes;
    public final boolean highlighted;

    // Set bits of the mask replace the matching arguments with their defaults.
    public ActionItem(String label, Integer iconRes, boolean highlighted, int defaultsMask) {
        // Mask 6 gives a null icon and no highlight. Bit 1 is never read, so label is always kept.
        Integer resolvedIconRes = (defaultsMask & 2) != 0 ? null : iconRes;
        boolean resolvedHighlighted = (defaultsMask & 4) != 0 ? false : highlighted;
        this.label = label;
        this.iconRes = resolvedIconRes;
        this.highlighted = resolvedHighlighted;
    }
}
