/*
 * Listens to the popup's fade animation and dispatches on kind. Kind 0 targets a PopupTask and
 * reaches the delegate through host. Kind 1 targets a PopupDelegate directly. Any other kind
 * targets a b_2 whose w field holds the delegate and runs the hide path.
 */
package app.compat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.i0;

import java.util.WeakHashMap;

public final class PopupAnimListener extends i0 {
    /**
     * Chosen by the creator. PopupTask passes 0.
     */
    public final int kind;
    public final Object target;

    public PopupAnimListener(Object owner, int type) {
        kind = type;
        target = owner;
    }

    @Override
    public void a() {
        switch (this.kind) {
            case 0:
                ((PopupTask) target).host.popupView.setVisibility(0);
                return;
            case 1:
                PopupDelegate popupDelegate = (PopupDelegate) target;
                popupDelegate.popupView.setVisibility(0);
                if (popupDelegate.popupView.getParent() instanceof View) {
                    View view = (View) popupDelegate.popupView.getParent();
                    WeakHashMap weakHashMap = ViewCompat.a;
                    androidx.core.view.M_2.c(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void c() {
        switch (this.kind) {
            case 0:
                PopupTask popupTask = (PopupTask) target;
                popupTask.host.popupView.setAlpha(1.0f);
                PopupDelegate popupDelegate = popupTask.host;
                popupDelegate.fadeAnimator.d(null);
                popupDelegate.fadeAnimator = null;
                return;
            case 1:
                PopupDelegate popupDelegate2 = (PopupDelegate) target;
                popupDelegate2.popupView.setAlpha(1.0f);
                popupDelegate2.fadeAnimator.d(null);
                popupDelegate2.fadeAnimator = null;
                return;
            default:
                // The hide path sets the view to GONE. It dismisses the popup window if there is
                // one, otherwise it calls M_2.c on the view's parent. It then resets the view,
                // clears the animator and calls M_2.c on the sub-decor.
                com.google.android.gms.internal.location.b_2 wrapper = (com.google.android.gms.internal.location.b_2) target;
                ((PopupDelegate) wrapper.w).popupView.setVisibility(8);
                PopupDelegate popupDelegate3 = (PopupDelegate) wrapper.w;
                PopupWindow popupWindow = popupDelegate3.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popupDelegate3.popupView.getParent() instanceof View) {
                    View view = (View) popupDelegate3.popupView.getParent();
                    WeakHashMap weakHashMap = ViewCompat.a;
                    androidx.core.view.M_2.c(view);
                }
                popupDelegate3.popupView.reset();
                popupDelegate3.fadeAnimator.d(null);
                popupDelegate3.fadeAnimator = null;
                ViewGroup viewGroup = popupDelegate3.subDecor;
                WeakHashMap weakHashMap2 = ViewCompat.a;
                androidx.core.view.M_2.c(viewGroup);
                return;
        }
    }
}
