/*
 * Routes a dialog button click to one of three static handlers on the emergency calling fragment,
 * chosen by a kind fixed at construction, and hands each the stored fragment, the dialog and the
 * button index.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.content.DialogInterface;

public final class EmergencyCallClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PhoneSettingEmergencyCallingFragment fragment;

    public EmergencyCallClickListener(PhoneSettingEmergencyCallingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 goes to the confirm handler and 1 to the cancel handler. Every other value, for
        // example 2 or -1, reaches the neutral handler, so a new kind needs its own case above
        // default.
        switch (kind) {
            case 0:
                PhoneSettingEmergencyCallingFragment.onEmergencyConfirmClick(fragment, dialog, which);
                break;
            case 1:
                PhoneSettingEmergencyCallingFragment.onEmergencyCancelClick(fragment, dialog, which);
                break;
            default:
                PhoneSettingEmergencyCallingFragment.onEmergencyNeutralClick(fragment, dialog, which);
        }
    }
}
