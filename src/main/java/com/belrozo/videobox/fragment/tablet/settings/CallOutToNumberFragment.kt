/*
 * Collects a phone number and a country calling code, normalizes them, and opens the verify-number
 * screen with the result. Each launch variant passes the initial number and code in the argument
 * Bundle. onViewCreated reads them and resolves a country ISO in this order: the code argument,
 * then the cloud PBX country code, then the device default. It then fills the code label and
 * number field. A text watcher keeps the continue button state in step with the input, and the
 * country picker returns its choice through onActivityResult. selectedCountry is the state that
 * survives recreation, through onSaveInstanceState.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.CountryCodeItem
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.fragment.SelectCountryCodeFragment
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import java.util.Locale
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.CallNumberPolicy
import us.zoom.proguard.CountryCodeHelper
import us.zoom.proguard.FragmentHelper
import us.zoom.proguard.PhoneNumberHelper
import us.zoom.proguard.SelectCountryCodeDialog
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UIUtil
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class CallOutToNumberFragment : PhoneSettingCallOutBaseFragment() {

    companion object {
        private const val TAG = "PhoneSettingCallOutToNumberFragment"

        /**
         * Shared by both picker variants in selectCountry and matched in onActivityResult, so a
         * picker result is recognized only with this value.
         */
        private const val REQUEST_CODE_COUNTRY_CODE = 1000

        const val EXTRA_PHONE_NUMBER = "result_phone_number"
        const val EXTRA_COUNTRY_CODE = "result_country_code"

        @JvmStatic
        fun launch(fragmentManager: FragmentManager?, phoneNumber: String, countryCode: String) {
            val args = Bundle()
            args.putString(EXTRA_PHONE_NUMBER, phoneNumber)
            args.putString(EXTRA_COUNTRY_CODE, countryCode)
            FragmentHelper.showDialog(fragmentManager, CallOutToNumberFragment::class.java.name, args)
        }

        @JvmStatic
        fun launch(parentFragment: Fragment?, phoneNumber: String, countryCode: String) {
            // A FragmentHelper parent pushes the screen into its own stack; any other parent falls
            // back to a dialog on its child fragment manager, and a null parent yields a null
            // manager.
            if (parentFragment is FragmentHelper) {
                val args = Bundle()
                args.putString(EXTRA_PHONE_NUMBER, phoneNumber)
                args.putString(EXTRA_COUNTRY_CODE, countryCode)
                val fragment = CallOutToNumberFragment()
                fragment.arguments = args
                parentFragment.addFragment(fragment)
            } else {
                launch(parentFragment?.childFragmentManager, phoneNumber, countryCode)
            }
        }

        @JvmStatic
        fun launchInActivity(fragment: Fragment?, phoneNumber: String, countryCode: String) {
            val args = Bundle()
            args.putString(EXTRA_PHONE_NUMBER, phoneNumber)
            args.putString(EXTRA_COUNTRY_CODE, countryCode)
            // Hosts the same arguments in a separate SimpleActivity instead of the current
            // fragment stack.
            SimpleActivity.show(fragment, CallOutToNumberFragment::class.java.name, args, 0, 2)
        }
    }

    private var phoneNumberEdit: EditText? = null
    private var selectCountryCodeView: View? = null
    private var countryCodeText: TextView? = null
    private var continueButton: Button? = null
    private var tipsText: TextView? = null

    /**
     * The current country choice; the continue button stays disabled while it is null, and it is
     * the only field written to the saved state.
     */
    private var selectedCountry: CountryCodeItem? = null
    /**
     * Starts as the launch argument and is overwritten by updateContinueButton with each non-null
     * stripped input.
     */
    private var phoneNumber: String? = null
    private var countryCode: String? = null

    /**
     * Builds the country item from an ISO: the dialing code is looked up from it and the name
     * comes from a language-less Locale. For example "US" gives Locale("", "us").displayCountry.
     * Null or empty input leaves the current selection and label unchanged.
     */
    private fun applyCountryCodeFromIso(countryIso: String?) {
        if (!countryIso.isNullOrEmpty()) {
            val countryCode = CountryCodeHelper.getCountryCodeByIso(countryIso)
            selectedCountry = CountryCodeItem(countryCode, countryIso, Locale("", countryIso.lowercase(Locale.US)).displayCountry)
            updateCountryCodeView()
        }
    }

    /**
     * The field text with separators removed, read fresh on each access; submitPhoneNumber and
     * updateContinueButton both use it.
     */
    private val inputNumber: String?
        get() = PhoneNumberHelper.stripSeparators(phoneNumberEdit?.text.toString())


    private val selectedCountryCode: String?
        get() = if (selectedCountry != null) {
            selectedCountry!!.countryCode
        } else {
            null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        continueButton = view.findViewById<View>(R.id.btnContinue) as Button
        phoneNumberEdit = view.findViewById<View>(R.id.editNumber) as EditText
        selectCountryCodeView = view.findViewById(R.id.btnSelectCountryCode)
        countryCodeText = view.findViewById<View>(R.id.txtCountryCode) as TextView
        tipsText = view.findViewById<View>(R.id.txtEditNumberTips) as TextView

        val args = arguments
        phoneNumber = args?.getString(EXTRA_PHONE_NUMBER).toString()
        countryCode = args?.getString(EXTRA_COUNTRY_CODE).toString()
        initListeners()
        var countryIso: String?
        if (!TextUtils.isEmpty(countryCode)) {
            countryIso = countryCode
        } else {
            val local: PhoneProtos.CloudPBX? = CmmSIPCallManager.getInstance().cloudPBX
            countryIso = CountryCodeHelper.getIsoByCountryCode(local?.countryCode)
            if (countryIso == null) {
                countryIso = CountryCodeHelper.getDefaultIsoCountryCode(activity)
            }
        }
        // A fresh start derives the country from the resolved ISO, while a restore takes the saved
        // item instead, so a picker choice survives rotation. Both paths set the number text after
        // initListeners, so the watcher evaluates the button once.
        if (savedInstanceState == null) {
            applyCountryCodeFromIso(countryIso)
            phoneNumberEdit?.setText(phoneNumber)
        } else {
            selectedCountry = savedInstanceState["mSelectedCountryCode"] as CountryCodeItem?
            updateCountryCodeView()
            phoneNumberEdit?.setText(phoneNumber)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnSelectCountryCode -> selectCountry()
            R.id.btnContinue -> submitPhoneNumber()
        }
    }

    /**
     * Normalizes the entered number into a full form for display and a local part for the field. A
     * "+" number is run through the country-code formatter unless keepRawNumber holds. Its code is
     * then read back, and the local part starts after "+" plus that code: "+441234567" with code
     * "44" gives "1234567". A leading "0" is dropped unless keepRawNumber holds, so "0201234" with
     * code "44" becomes "+44 201234". Any other input is prefixed the same way.
     */
    private fun submitPhoneNumber() {
        UIUtil.closeSoftKeyboard(activity, view)
        var inputNumber = inputNumber
        val code = selectedCountryCode
        if (!inputNumber.isNullOrEmpty() && !code.isNullOrEmpty()) {
            val formatNumber: String
            if (inputNumber.startsWith("+")) {
                formatNumber = if (CallNumberPolicy.keepRawNumber()) {
                    inputNumber
                } else {
                    PhoneNumberHelper.formatNumberWithCountryCode(inputNumber, code)
                }
                val iso = PhoneNumberHelper.getCountryCode(formatNumber)
                // With no code found in a "+" number, the field keeps the number without its "+"
                // and nothing is launched.
                if (StringUtil.isEmptyOrNull(iso)) {
                    phoneNumberEdit?.setText(inputNumber.substring(1))
                    return
                }
                inputNumber = formatNumber.substring(iso!!.length + 1)
            } else if (inputNumber.startsWith("0")) {
                if (!CallNumberPolicy.keepRawNumber()) {
                    inputNumber = inputNumber.substring(1)
                }
                formatNumber = "+$code $inputNumber"
            } else {
                formatNumber = "+$code $inputNumber"
            }
            // Writing the local part back fires the watcher, which re-evaluates the button and
            // phoneNumber.
            phoneNumberEdit?.setText(inputNumber)
            // Launch happens only when the selection has an ISO. A tablet pushes the verify screen
            // into the parent fragment, and a phone opens it in an activity.
            selectedCountry?.isoCountryCode?.let {
                if (ZmDeviceUtils.isTabletNew(activity)) {
                    CallOutVerifyNumberFragment.launchVerifyNumber(parentFragment, formatNumber, inputNumber, it)
                } else {
                    CallOutVerifyNumberFragment.launchVerifyNumberInActivity(this, formatNumber, inputNumber, it)
                }
            }
            if (activity is ZMActivity) {
                UIUtil.closeSoftKeyboard(activity)
            }
        }
    }

    /**
     * Opens the country picker: a dialog on tablets, with its result sent to this fragment's
     * result target, or a full fragment otherwise. Both report back with
     * REQUEST_CODE_COUNTRY_CODE.
     */
    private fun selectCountry() {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            SelectCountryCodeDialog.show(
                getFragmentManagerByType(1), fragmentResultTargetId,
                REQUEST_CODE_COUNTRY_CODE, null, false
            )
        } else {
            SelectCountryCodeFragment.show(this, REQUEST_CODE_COUNTRY_CODE)
        }
    }

    override fun setupTitle() {
        val titleTv = titleView
        titleTv?.text = context?.getString(R.string.zm_pbx_call_out_phone_text_title_553196)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_to_number, container, false)
    }


    @SuppressLint("ResourceType")
    private fun updateContinueButton() {

        val number = inputNumber
        if (number != null) {
            phoneNumber = number
        }

        if (StringUtil.isEmptyOrNull(selectedCountryCode) || number.isNullOrEmpty() || number.length <= 4 || number.length > 36) {
            tipsText?.visibility = View.GONE
            continueButton?.setEnabled(false)
            continueButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_gray))
            continueButton?.setBackground(context?.getDrawable(R.drawable.zm_button_happypath_gray))
        } else {
            tipsText?.visibility = View.VISIBLE
            continueButton?.setEnabled(true)
            continueButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_dark))
            continueButton?.setBackground(context?.getDrawable(R.drawable.zm_button_happypath))
        }
    }

    /**
     * Renders the label as "+" plus code plus name, for example "+44 United Kingdom". The content
     * description is refreshed even with no selection, reusing whatever the label already shows.
     */
    private fun updateCountryCodeView() {
        val item: CountryCodeItem? = selectedCountry
        if (item != null) {
            countryCodeText?.text =  "+".plus(item!!.countryCode).plus(" ").plus(item?.countryName)
        }
        selectCountryCodeView?.contentDescription = getString(R.string.zm_accessibility_button_99142, countryCodeText?.text)
    }

    /**
     * Only a successful picker result carrying a non-null "countryCode" item replaces the
     * selection. The label and button are then refreshed because the button rule depends on the
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_COUNTRY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val item = data?.getSerializableExtra("countryCode") as CountryCodeItem?
                if (item != null) {
                    selectedCountry = item
                    updateCountryCodeView()
                    updateContinueButton()
                }
            }
        }
    }

    /**
     * Must run before the initial setText in onViewCreated so the starting text is checked against
     * the button rule.
     */
    private fun initListeners() {
        continueButton?.setOnClickListener(this)
        selectCountryCodeView?.setOnClickListener(this)
        phoneNumberEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateContinueButton()
            }
        })
    }

    override fun onPause() {
        // Hides the keyboard tied to the number field before the fragment pauses.
        activity?.let {
            UIUtil.closeSoftKeyboard(it, phoneNumberEdit)
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onViewCreated.
        outState.putSerializable("mSelectedCountryCode", selectedCountry)
    }
}
