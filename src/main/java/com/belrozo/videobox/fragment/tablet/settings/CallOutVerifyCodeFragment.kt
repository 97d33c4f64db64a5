/*
 * Takes a verification code for a phone number and reports whether the server accepted it. Each
 * launch variant stores the formatted number under "format_number", and onViewCreated shows it in
 * the security text. onViewCreated also registers callOutListener with the SIP call manager, and
 * onDestroy removes it. Confirming posts a SubmitVerifyCodeEvent and shows a waiting dialog.
 * OnUpdateCallOutRequestDone then closes the dialog and either posts CallOutVerifiedEvent or shows
 * an error tip.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI
import us.zoom.proguard.CallOutVerifiedEvent
import us.zoom.proguard.EventDispatcher
import us.zoom.proguard.FragmentHelper
import us.zoom.proguard.Logger
import us.zoom.proguard.SubmitVerifyCodeEvent
import us.zoom.videomeetings.R

class CallOutVerifyCodeFragment : PhoneSettingCallOutBaseFragment() {

    companion object {
        private const val TAG = "PhoneSettingCallOutVerifyCodeFragment"

        @JvmStatic
        fun launch(fragmentManager: FragmentManager?, formatNumber: String) {
            val args = Bundle()
            args.putString("format_number", formatNumber)
            FragmentHelper.showDialog(fragmentManager, CallOutVerifyCodeFragment::class.java.name, args)
        }

        @JvmStatic
        fun launch(parentFragment: Fragment?, formatNumber: String) {
            if (parentFragment is FragmentHelper) {
                val args = Bundle()
                args.putString("format_number", formatNumber)
                val fragment = CallOutVerifyCodeFragment()
                fragment.arguments = args
                parentFragment.addFragment(fragment)
            } else {
                launch(parentFragment?.childFragmentManager, formatNumber)
            }
        }

        @JvmStatic
        fun launchInActivity(fragment: Fragment?, formatNumber: String) {
            val args = Bundle()
            args.putString("format_number", formatNumber)
            SimpleActivity.show(fragment, CallOutVerifyCodeFragment::class.java.name, args, 0, 2)
        }
    }

    private var securityText: TextView? = null
    private var tipsText: TextView? = null
    private var verifyCodeEdit: EditText? = null
    private var confirmButton: Button? = null



    /**
     * Handles the server reply to a submitted code. Result 0 posts CallOutVerifiedEvent, 6702
     * shows the first error text, and any other value shows the general error text. The waiting
     * dialog is dismissed for every result, and the tip takes focus when shown.
     */
    private val callOutListener = object: SIPCallEventListenerUI.CallOutRequestListener() {

        override fun OnUpdateCallOutRequestDone(result: Int, phoneNumber: String?, verifyCode: String?) {
            super.OnUpdateCallOutRequestDone(result, phoneNumber, verifyCode)
            dismissWaitingDialog()
            Logger.log(TAG, "requestVerificationInfo begin , %d", result)
            if (result == 0) {
                EventDispatcher.getInstance().post(CallOutVerifiedEvent())
            } else {
                if (result == 6702) {
                    tipsText?.visibility = View.VISIBLE
                    tipsText?.text = getString(R.string.zm_pbx_call_out_phone_verify_code_error_tips1_553196)
                    tipsText?.requestFocus()
                } else {
                    tipsText?.visibility = View.VISIBLE
                    tipsText?.text = getString(R.string.zm_pbx_call_out_phone_verify_code_error_tips_553196)
                    tipsText?.requestFocus()
                }
            }
        }
    }

    /**
     * Set from the launch argument and used only in the security text.
     */
    private var formatNumber: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        securityText = view.findViewById(R.id.txtPhoneSecurity)
        tipsText = view.findViewById(R.id.txtEditNumberTips)
        verifyCodeEdit = view.findViewById(R.id.editVerifyCode)
        confirmButton = view.findViewById(R.id.btnConfirm)
        formatNumber = arguments?.getString("format_number").toString()
        securityText?.text = getString(R.string.zm_pbx_call_out_phone_verify_code_tips_553196, formatNumber)
        initListeners()
        // The matching removeListener call is in onDestroy, so replies are delivered from view
        // creation until destruction.
        CmmSIPCallManager.getInstance().addListener(callOutListener)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnConfirm -> {
                // The entered code goes out through the event bus rather than a direct call. The
                // old error tip is hidden until the next result arrives.
                verifyCodeEdit?.text?.toString()?.let {
                    showWaitingDialog(false)
                    EventDispatcher.getInstance().post(SubmitVerifyCodeEvent(it))
                    tipsText?.visibility = View.GONE
                }
            }
        }
    }

    override fun setupTitle() {
        val titleTv = titleView
        titleTv?.text = context?.getString(R.string.zm_pbx_call_out_phone_text_title_553196)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_verify_code, container, false)
    }

    @SuppressLint("ResourceType")
    private fun updateConfirmButton() {
        val verifyCode = verifyCodeEdit?.text?.toString()
        if (verifyCode.isNullOrEmpty()) {
            confirmButton?.setEnabled(false)
            confirmButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_gray))
            confirmButton?.setBackground(context?.getDrawable(R.drawable.zm_button_happypath_gray))
        } else {
            confirmButton?.setEnabled(true)
            confirmButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_dark))
            confirmButton?.setBackground(context?.getDrawable(R.drawable.zm_button_happypath))
        }
    }

    /**
     * The watcher re-evaluates the confirm button after every edit, and confirm clicks route to
     * onClick.
     */
    private fun initListeners() {
        verifyCodeEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })
        confirmButton?.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onViewCreated so the call manager stops calling back
        // into this fragment.
        CmmSIPCallManager.getInstance().removeListener(callOutListener)
    }
}
