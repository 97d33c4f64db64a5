/*
 * Forwards a dialog button click to one of two static handlers, chosen by a kind fixed at
 * construction, and passes along the stored context, the dialog and the pressed button index.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.belrozo.videobox.view.sip.coverview.PBXVoicemailListCoverView.VoicemailListDialogClick;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;

    public ContextDialogClickListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 reaches the emergency settings handler; every other value, such as 1 or -1, falls
        // through to the voicemail handler.
        switch (kind) {
            case 0:
                PhoneSettingEmergencyCallingFragment.onEmergencySettingsDialogClick(context, dialog, which);
                break;
            default:
                VoicemailListDialogClick.onVoicemailDialogClick(context, dialog, which);
        }
    }
}
