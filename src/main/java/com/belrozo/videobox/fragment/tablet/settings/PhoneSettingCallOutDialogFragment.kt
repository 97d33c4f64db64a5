/*
 * Shows the call-out settings page as a tablet dialog. The companion show creates and shows a new
 * instance only when BaseDialogFragment.shouldShow allows it for this tag. onCreateDialog builds
 * the dialog with DialogUtils.createDialogForTablet and 0.7f, and onViewCreated adds bottom
 * padding and binds the page's view into that dialog.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import dialogs.ContentViewDialog
import us.zoom.proguard.DialogUtils
import us.zoom.uicommon.fragment.BaseDialogFragment
import us.zoom.videomeetings.R

class PhoneSettingCallOutDialogFragment : PhoneSettingCallOutFragment() {
    companion object {
        private const val TAG = "PhoneSettingCallOutDialogFragment"

        /**
         * Static entry point for Java callers that only delegates to show.
         */
        @JvmStatic
        fun showAsDialog(fragmentManager: FragmentManager?) {
            show(fragmentManager)
        }

        fun show(fragmentManager: FragmentManager?) {
            if (BaseDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                // showNow adds the fragment synchronously, so a second call right after sees it
                // under TAG.
                PhoneSettingCallOutDialogFragment().showNow(fragmentManager, TAG)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DialogUtils.createDialogForTablet(requireContext(), 0.7f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.zm_padding_small_size)
        )
        val dialog = dialog
        // Binds only when the dialog is a ContentViewDialog and the fragment is really shown as a
        // dialog, not embedded.
        if (dialog is ContentViewDialog && showsDialog) {
            dialog.bindContentView(view)
        }
    }
}
