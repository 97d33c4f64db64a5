/*
 * Lets the user pick how long call forwarding lasts from five fixed choices and returns the choice
 * to the caller. The companion launchers put the current duration and a request code into the
 * arguments. onViewCreated preselects the matching radio button, and every later selection
 * produces a result at once. On tablets the result bundle goes through setTabletFragmentResult,
 * which forwards it and dismisses the panel; elsewhere it becomes the hosting activity's RESULT_OK
 * intent and the activity finishes. The back and close buttons share one cancel path.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.FragmentResultUtils
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.TabletFragmentHost
import us.zoom.proguard.TabletFragmentResultListener
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class ForwardTimeLimitFragment : ZMDialogFragment(), TabletFragmentResultListener {

    /**
     * Cancel path for both header buttons. It hides the keyboard and marks the activity result as
     * cancelled only when this fragment is not shown as a dialog. It then dismisses through the
     * override below.
     */
    private fun onClickBack() {
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity, view)
        }
        if (!showsDialog) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        dismiss()
    }

    /**
     * On tablets, a fragment inside a TabletFragmentHost pops the child back stack when it has
     * entries, so an earlier panel shows again; if the stack is empty or missing, the whole host
     * is dismissed. A tablet fragment without that host dismisses itself, and on other devices
     * finishFragment closes it.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            val parent = parentFragment
            if (parent is TabletFragmentHost) {
                val fm = getFragmentManagerByType(1)
                if (fm != null && fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    (parent as TabletFragmentHost).dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_fowrard_time_limit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnBack = view.findViewById<ImageButton>(R.id.btnBack)
        val btnClose = view.findViewById<Button>(R.id.btnClose)
        btnBack.setOnClickListener { onClickBack() }
        btnClose.setOnClickListener { onClickBack() }
        // The tablet layout shows a close button instead of back and uses a white title bar with
        // primary text colour.
        if (ZmDeviceUtils.isTabletNew(view.context)) {
            val titleBar = view.findViewById<View>(R.id.panelTitleBar)
            titleBar.setBackgroundColor(view.resources.getColor(R.color.zm_white))
            val title = view.findViewById<TextView>(R.id.txtTitle)
            title.setTextColor(view.resources.getColor(R.color.zm_v2_txt_primary))
            btnClose.visibility = View.VISIBLE
            btnBack.visibility = View.GONE
        }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroupTimeLimit)
        val arguments = arguments
        // Missing arguments fall back to one hour. Any duration that matches none of the constants
        // also selects the one-hour button; for example, 45 minutes (2700000 ms) shows as 1 hour.
        val duration = arguments?.getLong(PARAM_CURRENT_DURATION, DURATION_1_HOUR) ?: DURATION_1_HOUR
        val checkId = when (duration) {
            DURATION_UNTIL_STOP -> R.id.radioTimeLimitUntilStop
            DURATION_15_MIN -> R.id.radioTimeLimit15Min
            DURATION_30_MIN -> R.id.radioTimeLimit30Min
            DURATION_2_HOURS -> R.id.radioTimeLimit2Hour
            else -> R.id.radioTimeLimit1Hour
        }
        // The button is checked before the listener is attached, so preselecting the current value
        // sends no result.
        radioGroup.check(checkId)
        // Each new selection sends the duration and its localized label straight away; there is no
        // separate save step.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioTimeLimit15Min ->
                    setDurationResult(DURATION_15_MIN, getString(R.string.zm_pbx_call_forward_time_limit_15_min_356266))
                R.id.radioTimeLimit30Min ->
                    setDurationResult(DURATION_30_MIN, getString(R.string.zm_pbx_call_forward_time_limit_30_min_356266))
                R.id.radioTimeLimit1Hour ->
                    setDurationResult(DURATION_1_HOUR, getString(R.string.zm_pbx_call_forward_time_limit_1_hour_356266))
                R.id.radioTimeLimit2Hour ->
                    setDurationResult(DURATION_2_HOURS, getString(R.string.zm_pbx_call_forward_time_limit_2_hours_356266))
                R.id.radioTimeLimitUntilStop ->
                    setDurationResult(DURATION_UNTIL_STOP, getString(R.string.zm_pbx_call_forward_time_limit_always_424846))
            }
        }
    }

    /**
     * Receives the bundle built by sendDurationResult. A null bundle is ignored and leaves the
     * panel open; otherwise the bundle goes to FragmentResultUtils.sendResult and the panel is
     * dismissed.
     */
    override fun setTabletFragmentResult(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        FragmentResultUtils.sendResult(this, bundle)
        dismiss()
    }

    /**
     * Chooses how to deliver the result by device type, matching the launch paths in the
     * companion.
     */
    private fun setDurationResult(duration: Long, displayTime: String?) {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            sendDurationResult(this, duration, displayTime)
        } else {
            finishWithDuration(activity, duration, displayTime)
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise the duration and label extras go
     * into the activity result before the activity finishes.
     */
    private fun finishWithDuration(activity: Activity?, duration: Long, displayTime: String?) {
        if (activity != null) {
            val intent = Intent()
            intent.putExtra(RESULT_DURATION, duration)
            intent.putExtra(RESULT_DISPLAY_TIME, displayTime)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    private fun sendDurationResult(fragment: TabletFragmentResultListener?, duration: Long, displayTime: String?) {
        if (fragment != null) {
            val result = Bundle()
            result.putLong(RESULT_DURATION, duration)
            result.putString(RESULT_DISPLAY_TIME, displayTime)
            fragment.setTabletFragmentResult(result)
        }
    }

    companion object {
        const val RESULT_DURATION = "result_duration"
        const val RESULT_DISPLAY_TIME = "result_display_time"

        private const val PARAM_CURRENT_DURATION = "param_current_duration"
        /**
         * Durations are in milliseconds, each double the one before: 900000, 1800000, 3600000 and
         * 7200000.
         */
        const val DURATION_15_MIN = 15 * 60 * 1000L
        const val DURATION_30_MIN = 2 * DURATION_15_MIN
        const val DURATION_1_HOUR = 2 * DURATION_30_MIN
        const val DURATION_2_HOURS = 2 * DURATION_1_HOUR
        /**
         * Zero is the value sent for the until-stop button and is paired with the 'always' label.
         */
        const val DURATION_UNTIL_STOP = 0L


        @JvmStatic
        fun showInFragment(fragment: Fragment?, resultTargetId: String, requestCode: Int, duration: Long) {
            if (fragment is TabletFragmentHost) {
                val target = ForwardTimeLimitFragment()
                val args = Bundle()
                FragmentResultUtils.putResultTargetId(args, resultTargetId, requestCode)
                args.putInt("request_code", requestCode)
                args.putLong(PARAM_CURRENT_DURATION, duration)
                target.arguments = args
                (fragment as TabletFragmentHost).addFragment(target)
            } else {
                showInFragmentManager(fragment?.childFragmentManager, resultTargetId, requestCode, duration)
            }
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment, requestCode: Int, duration: Long) {
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putLong(PARAM_CURRENT_DURATION, duration)
            SimpleActivity.show(fragment, ForwardTimeLimitFragment::class.java.name, args, requestCode, 2)
        }

        @JvmStatic
        fun showInFragmentManager(fm: FragmentManager?, resultTargetId: String, requestCode: Int, duration: Long) {
            val args = Bundle()
            FragmentResultUtils.putResultTargetId(args, resultTargetId, requestCode)
            args.putInt("request_code", requestCode)
            args.putLong(PARAM_CURRENT_DURATION, duration)
            TabletFragmentHost.showFragment(fm, ForwardTimeLimitFragment::class.java.name, args)
        }
    }
}
