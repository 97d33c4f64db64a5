/*
 * Dialog click handler that turns notifications off on MainActivity whichever button was pressed.
 * It reaches the activity through the context held by the edit presenter's nameChecker.
 */
package com.syrefen.profile.ui.edit;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.google.android.gms.internal.mlkit_vision_barcode.i5_2;
import com.mercdev.syrefen.ui.MainActivity;

public final class NotificationsOffClickListener implements DialogInterface.OnClickListener {

    public final ProfileEditLayout layout;

    /**
     * Casts in turn the presenter to EditProfilePresenter, the context to ContextThemeWrapper and
     * the i5_2.b result to MainActivity; a mismatch at any step throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity) i5_2.b((ContextThemeWrapper) ((EditProfilePresenter) layout.getPresenter()).nameChecker.context)).setNotificationsEnabled(
                false
        );
    }

    public NotificationsOffClickListener(ProfileEditLayout layout) {
        this.layout = layout;
    }
}
