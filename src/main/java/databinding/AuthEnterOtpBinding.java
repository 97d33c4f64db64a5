/*
 * Holds the views of the one-time code screen as final fields, each set once by the constructor
 * from references the caller has already found; nothing is looked up or inflated here. getRoot
 * returns the LinearLayout passed first, typed as View for the ViewBinding interface.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syrefen.auth.common.toolbar.AuthToolbarView;
import com.syrefen.auth.enterpin.field.EnterPinView;

/**
 * Binding of view_auth_enter_otp, the one-time code screen; its content and image views are
 * looked up but not kept.
 */
public final class AuthEnterOtpBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView titleView;

    public final MaterialButton actionView;

    /**
     * Typed as EnterPinView, not a list class; use it through that type.
     */
    public final EnterPinView listView;

    public final ImageButton emptyView;

    public final CircularProgressIndicator circularProgressView;

    public final MaterialButton buttonView;

    public final TextView labelView;

    public final TextView footerView;

    public final AuthToolbarView toolbarView;

    /**
     * Arguments bind by position. titleView, labelView and footerView are all TextViews, and
     * actionView and buttonView are both MaterialButtons, so swapping two of them still compiles
     * but wires the wrong view into each field.
     */
    public AuthEnterOtpBinding(
        final LinearLayout root,
        final TextView titleView,
        final MaterialButton actionView,
        final EnterPinView listView,
        final ImageButton emptyView,
        final CircularProgressIndicator circularProgressView,
        final MaterialButton buttonView,
        final TextView labelView,
        final TextView footerView,
        final AuthToolbarView toolbarView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
        this.listView = listView;
        this.emptyView = emptyView;
        this.circularProgressView = circularProgressView;
        this.buttonView = buttonView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
