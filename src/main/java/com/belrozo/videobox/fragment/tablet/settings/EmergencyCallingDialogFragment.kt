/*
 * Shows the emergency calling settings screen as a tablet dialog. Its creation is guarded by a
 * tag, so repeated calls do not stack copies. After the view is created, the dialog gets a small
 * bottom padding and hosts that view as its content.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import dialog.ContentDialog
import us.zoom.proguard.TabletDialogHelper
import us.zoom.uicommon.fragment.DialogShowHelper
import us.zoom.videomeetings.R

class EmergencyCallingDialogFragment : PhoneSettingEmergencyCallingFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = TabletDialogHelper.createDialogForTablet(requireContext(), 0.7f)
        return dlg
    }

    companion object {
        private const val TAG = "PhoneSettingEmergencyCallingDialogFragment"

        @JvmStatic
        fun showAsDialog(manager: FragmentManager?) {
            // The fixed TAG lets DialogShowHelper see an existing copy of this dialog, and showNow
            // commits the transaction right away.
            if (DialogShowHelper.shouldShow(manager, TAG, null)) {
                EmergencyCallingDialogFragment().showNow(manager, TAG)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content view is attached only when the fragment is actually shown as a dialog.
        view.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.zm_padding_small_size))
        (dialog as? ContentDialog)?.takeIf { showsDialog }?.attachContentView(view)
    }

}
