/*
 * Shows the formatted phone number passed in by the caller and asks the SIP call manager to start
 * verifying it when Continue is pressed. The result comes back through a listener that is
 * registered in onCreate and removed in onDestroy. On success the listener opens the code-entry
 * screen and posts a CallOutVerifyRequestEvent on the global bus. On failure it shows an error
 * message on this screen. The three companion entry points pack the same three arguments, and
 * onViewCreated reads them back.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.CallOutVerifyRequestEvent
import us.zoom.proguard.GlobalEventBus
import us.zoom.proguard.LinkTextHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.PTSettingHelperProvider
import us.zoom.proguard.SettingContainerFragment
import us.zoom.proguard.WebLinkHelper
import us.zoom.videomeetings.R

class CallOutVerifyNumberFragment : PhoneSettingCallOutBaseFragment() {
    private var securityPhoneNumberText: TextView? = null
    private var phonePolicyText: TextView? = null
    private var errorTipsText: TextView? = null
    private var continueButton: Button? = null

    /**
     * These three are set only in onViewCreated and are read by onClick and the listener, so
     * neither may run before the view has been created.
     */
    private lateinit var formatPhoneNumber: String
    private lateinit var phoneNumber: String
    private lateinit var countryCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is an initialized property, so it already exists here even though it is
        // declared further down the class.
        CmmSIPCallManager.getInstance().addListener(sipCallListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.zm_fragment_pbx_setting_callout_verify_number,
            container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        CmmSIPCallManager.getInstance().removeListener(sipCallListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        securityPhoneNumberText = view.findViewById(R.id.txtSecurityPhoneNumber)
        phonePolicyText = view.findViewById(R.id.txtPhonePolicy)
        errorTipsText = view.findViewById(R.id.txtErrorTips)
        continueButton = view.findViewById(R.id.btnContinue)
        // Kotlin's toString on a null String gives the text "null", so a missing argument becomes
        // that text rather than an exception.
        formatPhoneNumber = arguments?.getString(FORMAT_NUMBER_KEY).toString()
        phoneNumber = arguments?.getString(PHONE_NUMBER_KEY).toString()
        countryCode = arguments?.getString(COUNTRY_CODE_KEY).toString()
        val sipPBXDataHandler = PTSettingHelperProvider.getSettingHelper()
        // When no setting helper is available, the number field is left blank.
        securityPhoneNumberText?.text = sipPBXDataHandler?.formatPhoneNumber(formatPhoneNumber) ?: ""
        val privacyUrl = CmmSIPCallManager.getInstance().getPrivacyUrl()
        val termsUrl = CmmSIPCallManager.getInstance().getTermsUrl()
        // The privacy URL and the terms URL fill the two format arguments of the policy string, in
        // that order.
        val policyStr = getString(R.string.zm_signin_channel_terms_442801, privacyUrl, termsUrl)
        // Without LinkMovementMethod, taps on the link spans built below would not reach their
        // click callbacks.
        phonePolicyText?.movementMethod = LinkMovementMethod.getInstance()
        // Opens the clicked link of the policy text
        phonePolicyText?.text = LinkTextHelper.buildLinkText(context, policyStr, { _, url, title ->
            WebLinkHelper.openLink(this, url, title)
        }, R.color.zm_v2_txt_action)
        initListeners()
    }


    private fun initListeners() {
        continueButton?.setOnClickListener(this)
    }


    /**
     * Receives the outcome of the request started in onClick, and every outcome first closes the
     * waiting dialog that onClick opened.
     */
    private val sipCallListener: SIPCallEventListenerUI.CallOutRequestListener =
        object : SIPCallEventListenerUI.CallOutRequestListener() {
            override fun OnVerificationRequestDone(errorCode: Int, requestID: String?) {
                super.OnVerificationRequestDone(errorCode, requestID)
                Logger2.log(TAG, "requestVerificationInfo begin , %d", errorCode)
                dismissWaitingDialog()

                when (errorCode) {
                    0 -> {
                        // On tablets the code screen opens inside the parent fragment; on other
                        // devices it opens in its own activity, with this fragment as the source.
                        if(ZmDeviceUtils.isTabletNew(context)){
                            CallOutVerifyCodeFragment.launch(parentFragment, formatPhoneNumber)
                        } else{
                            CallOutVerifyCodeFragment.launchInActivity(this@CallOutVerifyNumberFragment, formatPhoneNumber)
                        }
                        // The event carries the request ID from the callback along with the three
                        // argument values, so a listener can match it to this request.
                        val event = CallOutVerifyRequestEvent(phoneNumber, formatPhoneNumber, countryCode, requestID)
                        GlobalEventBus.getInstance().post(event)
                    }
                    // Codes 1142, 6701 and 6705 each get their own message, and any other nonzero
                    // code falls through to the generic message in the else branch.
                    1142 -> {
                        showErrorTips(
                            getString(
                                R.string.zm_pbx_call_out_phone_confirm_phone_error_invalid_tips_553196
                            )
                        )
                    }
                    6701 -> {
                        showErrorTips(
                            getString(
                                R.string.zm_pbx_call_out_phone_confirm_phone_error_internal_error_tips_553196
                            )
                        )
                    }
                    6705 -> {
                        showErrorTips(
                            getString(
                                R.string.zm_pbx_call_out_phone_confirm_phone_error_sms_tips_553196
                            )
                        )
                    }
                    else -> {
                        showErrorTips(
                            getString(
                                R.string.zm_pbx_switch_to_carrier_error_des_102668
                            )
                        )
                    }
                }
            }



            // Makes the hidden error view visible and moves focus to it, so the message is
            // noticed; onClick hides it again on the next attempt.
            private fun showErrorTips(errorTips: String) {
                errorTipsText?.visibility = View.VISIBLE
                errorTipsText?.text = errorTips
                errorTipsText?.requestFocus()
            }
        }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.btnContinue) {
            // This call does not return the result; the result arrives later through
            // OnVerificationRequestDone.
            CmmSIPCallManager.getInstance().requestVerification(countryCode, phoneNumber)
            showWaitingDialog(false)
            // Clears any error left from an earlier failed attempt while the new request is
            // pending.
            errorTipsText?.visibility = View.GONE
        }
    }

    override fun setupTitle() {
        titleView?.text = context?.getString(R.string.zm_pbx_call_out_phone_text_title_553196)
    }

    companion object {
        private const val TAG = "PhoneSettingCallOutVerifyNumberFragment"
        /**
         * This key is public, while the other two keys stay private to this class.
         */
        const val FORMAT_NUMBER_KEY = "format_number"
        private const val PHONE_NUMBER_KEY = "phone_number"
        private const val COUNTRY_CODE_KEY = "country_code"

        @JvmStatic
        fun showFromFragment(
            fragment: Fragment?,
            formatNumber: String,
            phoneNumber: String,
            countryCode: String
        ) {
            // When the host is a settings container, this screen is pushed onto it as a child. Any
            // other host, including null, goes through showInFragmentManager with the host's child
            // manager, which is null when the host is null.
            if (fragment is SettingContainerFragment) {
                val child = CallOutVerifyNumberFragment()
                val args = Bundle().apply {
                    putString(FORMAT_NUMBER_KEY, formatNumber)
                    putString(PHONE_NUMBER_KEY, phoneNumber)
                    putString(COUNTRY_CODE_KEY, countryCode)
                }
                // onViewCreated reads these arguments back, so all three keys must be set before
                // the fragment is shown.
                child.arguments = args
                (fragment as? SettingContainerFragment)?.addChildFragment(child)
                return
            }
            showInFragmentManager(fragment?.childFragmentManager, formatNumber, phoneNumber, countryCode)
        }

        @JvmStatic
        fun showInFragmentManager(
            fragmentManager: FragmentManager?,
            formatNumber: String,
            phoneNumber: String,
            countryCode: String
        ) {
            val args = Bundle().apply {
                putString(FORMAT_NUMBER_KEY, formatNumber)
                putString(PHONE_NUMBER_KEY, phoneNumber)
                putString(COUNTRY_CODE_KEY, countryCode)
            }
            SettingContainerFragment.showInManager(
                fragmentManager,
                CallOutVerifyNumberFragment::class.java.name,
                args
            )
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment?, formatNumber: String,
                           phoneNumber: String, countryCode: String) {
            val args = Bundle().apply {
                putString(FORMAT_NUMBER_KEY, formatNumber)
                putString(PHONE_NUMBER_KEY, phoneNumber)
                putString(COUNTRY_CODE_KEY, countryCode)
            }
            SimpleActivity.show(
                fragment,
                CallOutVerifyNumberFragment::class.java.name,
                args, 0, 2
            )
        }
    }

}
