/*
 * Deferred work on a PopupDelegate, selected by mode. Mode 0 applies feature invalidations that
 * were collected in a bitmask. Every other mode shows the popup window and then either fades the
 * view in or shows it at once.
 */
package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.l0_2;

public final class PopupTask implements Runnable {
    public final int mode;
    public final PopupDelegate host;

    public PopupTask(PopupDelegate popup, int type) {
        mode = type;
        host = popup;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PopupDelegate popup = host;
                // Each flagged bit maps to one feature: bit 1 to feature 0 and bit 4096 to feature
                // 108. For example, 4097 invalidates both.
                if ((popup.invalidatedFeatures & 1) != 0) {
                    popup.invalidateFeature(0);
                }
                if ((popup.invalidatedFeatures & 4096) != 0) {
                    popup.invalidateFeature(108);
                }
                // The flags are cleared only after both checks, so the next invalidation starts
                // from an empty mask.
                popup.invalidatePending = false;
                popup.invalidatedFeatures = 0;
                return;
            default:
                PopupDelegate popup2 = host;
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                popup2.popupWindow.showAtLocation(popup2.popupView, 55, 0, 0);
                l0_2 fadeAnimator = popup2.fadeAnimator;
                // Any animator left over from an earlier show gets b() called before a new fade
                // may replace it.
                if (fadeAnimator != null) {
                    fadeAnimator.b();
                }
                View view;
                boolean fadeIn = false;
                // The fade runs only when the decor is installed and the sub-decor has been laid
                // out. Otherwise the view is shown at once at full alpha.
                if (popup2.decorInstalled && (view = popup2.subDecor) != null && view.isLaidOut()) {
                    fadeIn = true;
                }
                if (fadeIn) {
                    popup2.popupView.setAlpha(0.0f);
                    l0_2 animator = ViewCompat.b(popup2.popupView);
                    animator.a(1.0f);
                    popup2.fadeAnimator = animator;
                    // The listener is given kind 0 and this task. When the animation ends, it
                    // restores alpha and clears popup2.fadeAnimator through host.
                    animator.d(new PopupAnimListener(this, 0));
                    return;
                }
                popup2.popupView.setAlpha(1.0f);
                popup2.popupView.setVisibility(0);
                return;
        }
    }
}
