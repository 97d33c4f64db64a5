/*
 * A one-shot layout listener that enlarges touch areas on the parent view once it is laid out.
 * Kind 0 reads targets as a View array and installs one TouchDelegateGroup covering them all; any
 * other kind reads a single View and installs a plain TouchDelegate.
 */
package com.syrefen.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Once the parent is laid out, enlarges the touch area of one view (or of several
 * views at once) by the given margin, unless the parent already has a touch delegate.
 */
public final class TouchDelegateInstaller implements View.OnLayoutChangeListener {
    /**
     * Selects the cast for targets: View[] for 0, View otherwise.
     */
    public final int kind;
    public final View parentView;
    public final Object targets;
    public final int margin;

    public TouchDelegateInstaller(View parentView, Object targets, int margin, int kind) {
        this.kind = kind;
        this.parentView = parentView;
        this.targets = targets;
        this.margin = margin;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                {
                    // Removing itself first makes this a one-time setup, even when a delegate
                    // already exists.
                    view.removeOnLayoutChangeListener(this);
                    View parentView = this.parentView;
                    if (parentView.getTouchDelegate() == null) {
                        View[] targets = (View[]) this.targets;
                        TouchDelegateGroup compositeDelegate = null;
                        for (View target : targets) {
                            Rect rect = new Rect();
                            // The hit rect is in the target's parent's coordinates, so it matches
                            // parentView's coordinates when the target is its direct child.
                            target.getHitRect(rect);
                            // A negative inset grows the rect on every side; margin 10 turns
                            // (0,0,40,40) into (-10,-10,50,50).
                            int inset = -this.margin;
                            rect.inset(inset, inset);
                            // The first target creates the group; later targets add plain
                            // delegates to its list.
                            if (compositeDelegate != null) {
                                TouchDelegate delegate = new TouchDelegate(rect, target);
                                compositeDelegate.getDelegates().add(delegate);
                            } else {
                                compositeDelegate = new TouchDelegateGroup(rect, target);
                            }
                        }
                        // With an empty array the group stays null, and null is set.
                        parentView.setTouchDelegate(compositeDelegate);
                    }
                    return;
                }
            default:
                {
                    view.removeOnLayoutChangeListener(this);
                    View parentView = this.parentView;
                    if (parentView.getTouchDelegate() == null) {
                        Rect rect = new Rect();
                        View target = (View) this.targets;
                        target.getHitRect(rect);
                        int margin = this.margin;
                        rect.inset(-margin, -margin);
                        parentView.setTouchDelegate(new TouchDelegate(rect, target));
                    }
                    return;
                }
        }
    }
}
