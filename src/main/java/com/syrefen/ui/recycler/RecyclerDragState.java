/*
 * Mutable drag-tracking state shared with its own callback and scroll action, both built with this
 * instance.
 */
package com.syrefen.ui.recycler;

import actions.ScrollAction;

public final class RecyclerDragState {
    /**
     * -1 means no pointer is being tracked yet.
     */
    public int activePointerId = -1;
    public int downX;
    public int downY;
    public final RecyclerDragCallback dragCallback = new RecyclerDragCallback(this);
    public int lastX;
    public int lastY;
    public final ScrollAction scrollAction = new ScrollAction(this, 4);
    public int offsetX;
}
