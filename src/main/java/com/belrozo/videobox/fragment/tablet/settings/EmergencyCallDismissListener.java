/*
 * Passes a dialog's dismiss event, together with the fragment and context captured at
 * construction, to a single static handler on the emergency calling fragment; a dismiss listener
 * fires however the dialog was closed.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.content.Context;
import android.content.DialogInterface;

public final class EmergencyCallDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneSettingEmergencyCallingFragment fragment;
    public final Context context;

    public EmergencyCallDismissListener(Context context, PhoneSettingEmergencyCallingFragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PhoneSettingEmergencyCallingFragment.onEmergencyDialogDismiss(fragment, context, dialog);
    }
}
