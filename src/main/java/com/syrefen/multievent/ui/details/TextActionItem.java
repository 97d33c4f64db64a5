/*
 * Mask 4 forces highlighted to false; bit 2 stays unset, so the icon is kept.
 */
package com.syrefen.multievent.ui.details;

public final class TextActionItem extends ActionItem {

    public TextActionItem(String label) {
        super(label, 2132017889, false, 4);
    }
}
