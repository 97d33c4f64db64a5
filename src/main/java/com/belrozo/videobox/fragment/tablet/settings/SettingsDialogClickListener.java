/*
 * One listener class serves thirteen different dialogs. A kind number set at construction chooses
 * which static handler receives the click, and the untyped target is cast to whatever that handler
 * expects. Whoever creates the listener must pair each kind with a target of the matching type,
 * because nothing checks that pairing until a button is pressed.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.content.DialogInterface;

import androidx.fragment.app.P_2;

import com.belrozo.videobox.view.sip.PhonePBXTabFragment;
import com.belrozo.videobox.view.sip.emergencycall.EmergencyCallNewLocFragment;
import com.belrozo.videobox.view.sip.emergencycall.EmergencyCallSelectLocFragment;
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment;
import com.belrozo.videobox.view.sip.p2t.PTTChannelDetailFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import us.zoom.captions.ui.CaptionsDialogFragment;
import us.zoom.captions.ui.CaptionsDialogHelper;
import us.zoom.captions.ui.ZmRequestCaptionsDialog;
import us.zoom.feature.pbo.ui.ZmPBOUI;
import us.zoom.zimmsg.draft.MMDraftsFragment;
import us.zoom.zimmsg.filecontent.MMSessionFilesFragment;
import us.zoom.zmeetingmsg.fragment.ZmChatMultitaskingTopbar;

// Shared dialog click listener; "kind" selects which handler receives the click.
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as Object so that the owner of any of the thirteen handlers fits. A non-null target of
     * the wrong type makes the cast in onClick throw ClassCastException on the first click, while
     * a null target passes every cast and reaches the handler as null.
     */
    public final Object target;

    public SettingsDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 through 11 each have their own case. Any other value, such as 12 or -1, is
        // routed to the multitasking topbar handler in default rather than raising an error.
        switch (kind) {
            case 0:
                // Cases 0 and 2 cast to raw function types, so the generic argument and return
                // types are not checked here and only matter when the handler invokes the
                // function.
                PhoneSettingCallForwardFragment.onCallForwardDialogClick((Function0)target, dialog, which);
                break;
            case 1:
                PhonePBXTabFragment.onPBXTabDialogClick((PhonePBXTabFragment)target, dialog, which);
                break;
            case 2:
                EmergencyCallNewLocFragment.onNewLocationDialogClick((Function2)target, dialog, which);
                break;
            case 3:
                EmergencyCallSelectLocFragment.onSelectLocationDialogClick((EmergencyCallSelectLocFragment)target, dialog, which);
                break;
            case 4:
                PBXLiveTranscriptFragment.onLiveTranscriptDialogClick((PBXLiveTranscriptFragment)target, dialog, which);
                break;
            case 5:
                PTTChannelDetailFragment.onChannelDetailDialogClick((PTTChannelDetailFragment)target, dialog, which);
                break;
            case 6:
                ZmRequestCaptionsDialog.onRequestCaptionsDialogClick((ZmRequestCaptionsDialog)target, dialog, which);
                break;
            case 7:
                CaptionsDialogHelper.onCaptionsDialogClick((P_2)target, dialog, which);
                break;
            case 8:
                CaptionsDialogFragment.onCaptionsFragmentDialogClick((CaptionsDialogFragment)target, dialog, which);
                break;
            case 9:
                ZmPBOUI.onPBODialogClick(
                    (ZmPBOUI)target, dialog, which);
                break;
            case 10:
                MMDraftsFragment.onDraftsDialogClick((MMDraftsFragment)target, dialog, which);
                break;
            case 11:
                MMSessionFilesFragment.SessionFilesDialog.onSessionFilesDialogClick(
                    (MMSessionFilesFragment.SessionFilesDialog)target, dialog, which);
                break;
            default:
                ZmChatMultitaskingTopbar.onTopbarDialogClick(
                    (ZmChatMultitaskingTopbar)target, dialog, which);
        }
    }
}
