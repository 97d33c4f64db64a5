/*
 * Provides the shared title bar, close and back handling and waiting dialog for the phone call-out
 * settings pages, which appear either inside a settings host dialog on tablets or as a full page
 * elsewhere. Subclasses inflate the layout in onCreateView and fill the title in setupTitle.
 * onViewCreated binds the title bar views, restyles them on tablets, wires clicks and registers on
 * the event bus, and onDestroy unregisters. The close button, the back button and a posted
 * CloseSettingsEvent all end in dismiss, which picks how to close from the device type and the
 * parent fragment.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import eventbus.EventSubscriber
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.CloseSettingsEvent
import us.zoom.proguard.EventBusManager
import us.zoom.proguard.FragmentResultTargetHelper
import us.zoom.proguard.ISettingFragment
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.SettingsHostDialogFragment
import us.zoom.uicommon.fragment.BaseDialogFragment
import us.zoom.uicommon.fragment.WaitingDialogFragment
import us.zoom.videomeetings.R

abstract class PhoneSettingCallOutBaseFragment : BaseDialogFragment(), View.OnClickListener,
    ISettingFragment {
    companion object {
        private const val TAG = "PhoneSettingCallOutBaseFragment"
    }

    /**
     * Assigned in onViewCreated and null before that or when the layout lacks the id, which is why
     * every use goes through a safe call.
     */
    var closeButton: Button? = null
    var backButton: ImageButton? = null
    var titleView: TextView? = null

    /**
     * Subclasses must return a layout holding panelTitleBar and txtTitle for tablets, because
     * onViewCreated uses those lookups without null checks there.
     */
    abstract override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton = view.findViewById(R.id.btnClose)
        backButton = view.findViewById(R.id.btnBack)
        titleView = view.findViewById(R.id.txtTitle)
        // Runs after titleView is assigned so the subclass can write into it.
        setupTitle()
        // On tablets the title bar gets a white background and primary text color, and close
        // replaces back.
        if (ZmDeviceUtils.isTabletNew(view.context)) {
            view.findViewById<View>(R.id.panelTitleBar)
                .setBackgroundColor(view.resources.getColor(R.color.zm_white))
            view.findViewById<TextView>(R.id.txtTitle)
                .setTextColor(view.resources.getColor(R.color.zm_v2_txt_primary))
            closeButton?.visibility = View.VISIBLE
            backButton?.visibility = View.GONE
        }
        setClickListeners()
        // Registered here so that onEvent can receive CloseSettingsEvent until onDestroy
        // unregisters it.
        EventBusManager.getInstance().register(this)
    }

    abstract fun setupTitle()

    private fun setClickListeners() {
        closeButton?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
    }

    /**
     * The keyboard is hidden only while attached to an activity; requireActivity below would throw
     * if it were detached.
     */
    private fun onClickBtnBack() {
        if (activity != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), getView())
        }
        // When embedded as a page rather than shown as a dialog, the host activity result is set
        // to 0, Activity.RESULT_CANCELED.
        if (!showsDialog) {
            requireActivity().setResult(0)
        }
        dismiss()
    }

    /**
     * On a tablet whose parent is a SettingsHostDialogFragment, a manager with at least one back
     * stack entry gets V() and an empty one closes the whole host. A tablet without that parent
     * closes only this dialog, and other devices call finishFragment(true).
     */
    open override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            val parentFragment = parentFragment as? SettingsHostDialogFragment

            if (parentFragment != null) {
                val fragmentManagerByType = getFragmentManagerByType(1)
                if (fragmentManagerByType != null && fragmentManagerByType.backStackEntryCount > 0) {
                    fragmentManagerByType.V()
                } else {
                    parentFragment.dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Looks up the tag that showWaitingDialog uses and does nothing when there is no fragment
     * manager or no match.
     */
    open fun dismissWaitingDialog() {
        val fragmentManager = fragmentManager ?: return
        val fragment = fragmentManager.findFragmentByTag("WaitingDialog")
        if (fragment is BaseDialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Other ids are ignored so subclasses can call super and then handle their own buttons.
     */
    open override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.btnClose || id == R.id.btnBack) {
            onClickBtnBack()
        }
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentResultTargetHelper.register(this, this.fragmentResultTargetId)
    }

    open override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    // Closes this settings page when the close event is posted.
    @EventSubscriber
    open fun onEvent(evt: CloseSettingsEvent) {
        dismiss()
    }

    /**
     * cancelable decides whether back or an outside touch can close the waiting dialog; the
     * "WaitingDialog" tag lets dismissWaitingDialog find it again.
     */
    open fun showWaitingDialog(cancelable: Boolean) {
        val fragmentManager = fragmentManager ?: return
        val waitingDialog = WaitingDialogFragment.newInstance(R.string.zm_msg_waiting)
        waitingDialog.setCancelable(cancelable)
        waitingDialog.show(fragmentManager, "WaitingDialog")
    }
}
