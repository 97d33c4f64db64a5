/*
 * Another ActionItem subtype; like the primary one, it adds no state and forwards all four
 * arguments.
 */
package com.syrefen.multievent.ui.details;

public final class SecondaryActionItem extends ActionItem {
    public SecondaryActionItem(String label, Integer iconRes, boolean highlighted, int defaultsMask) {
        super(label,
                iconRes,
                highlighted,
                defaultsMask);
    }
}
