/*
 * ActionItem subtype that forwards label, icon, highlight flag and defaults mask to ActionItem
 * unchanged.
 */
package com.syrefen.multievent.ui.details;

public final class PrimaryActionItem extends ActionItem {

    public PrimaryActionItem(String label, Integer iconRes, boolean highlighted, int defaultConstructorMarker) {
        super(label, iconRes, highlighted, defaultConstructorMarker);
    }
}
