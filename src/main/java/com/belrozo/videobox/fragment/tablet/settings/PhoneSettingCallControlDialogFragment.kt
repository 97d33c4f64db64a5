/*
 * Presents the call forward settings screen inherited from PhoneSettingCallForwardFragment as a
 * tablet dialog. The companion adds an instance only when BaseDialogFragment.shouldShow allows it
 * for this tag. onCreateDialog builds the tablet dialog, and onViewCreated adds bottom padding and
 * binds the view into it.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import dialog.TabletDialog

import us.zoom.proguard.DialogUtils
import us.zoom.uicommon.fragment.BaseDialogFragment
import us.zoom.videomeetings.R

/**
 * Set Phone Call Control Dialog Fragment
 */
class PhoneSettingCallControlDialogFragment : PhoneSettingCallForwardFragment() {

    companion object {
        private const val TAG = "PhoneSettingCallControlDialogFragment"

        @JvmStatic
        fun showAsDialog(manager: FragmentManager) {
            showIfNotShown(manager)
        }

        /**
         * showNow adds the fragment synchronously under TAG, the same tag that shouldShow checks.
         */
        fun showIfNotShown(manager: FragmentManager) {
            if (BaseDialogFragment.shouldShow(manager, TAG, null)) {
                PhoneSettingCallControlDialogFragment()
                    .showNow(manager, TAG)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogUtils.createDialogForTablet(requireContext(), 0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(
            0, 0, 0,
            resources.getDimensionPixelSize(R.dimen.zm_padding_small_size)
        )
        // Binds the view only when the fragment is shown as a dialog and that dialog is a
        // TabletDialog; otherwise the view is left as is.
        dialog.let {
            if (it is TabletDialog && showsDialog) {
                it.bindContentView(view)
            }
        }
    }
}
