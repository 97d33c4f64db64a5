/*
 * Collects a call-forwarding phone number with a country code and returns it in three forms: the
 * full international string, the national part and the country code. onViewCreated wires up the
 * views. It then either takes the country from the SIP self number or the device default, or
 * restores the country saved in onSaveInstanceState. Typing and a phone-side country pick arriving
 * in onActivityResult both re-check whether Save is enabled. saveNumber normalizes the input and
 * delivers the result either to the tablet host through setTabletFragmentResult or as the
 * activity's RESULT_OK intent.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import annotations.SerializerAnnotation
import com.belrozo.videobox.CountryCodeItem
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.fragment.SelectCountryCodeFragment
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import java.util.Locale
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.BundleUtils
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.FragmentNavigationUtils
import us.zoom.proguard.FragmentResultUtils
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.PhoneNumberConfig
import us.zoom.proguard.PhoneNumberUtils
import us.zoom.proguard.StringBuilderUtils
import us.zoom.proguard.TabletFragmentHost
import us.zoom.proguard.TabletFragmentResultListener
import us.zoom.proguard.TextValidationUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class PhoneSettingCallForwardToNumberFragment : ZMDialogFragment(), View.OnClickListener, TabletFragmentResultListener {

    private lateinit var mBtnClose: Button
    private lateinit var mBtnBack: ImageButton
    private lateinit var mBtnSave: Button
    private lateinit var mEditNumber: EditText
    private lateinit var mBtnSelectCountryCode: View
    private lateinit var mTxtCountryCode: TextView
    /**
     * Seed value for the country lookup. It is taken from the SIP self number, not from the edit
     * box.
     */
    private var mForwardNumber: String? = null
    /**
     * The only source of the country code used by countryCode, saveNumber and the label; while it
     * is null, Save stays disabled.
     */
    private var mSelectedCountryCode: CountryCodeItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_forward_to_number, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resultTargetId = fragmentResultTargetId
        FragmentResultUtils.setResultTargetId(this, resultTargetId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the chosen country is stored here; onViewCreated reads it back under the same key.
        outState.putSerializable("mSelectedCountryCode", mSelectedCountryCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtnClose = view.findViewById(R.id.btnClose)
        mBtnBack = view.findViewById(R.id.btnBack)
        mBtnSave = view.findViewById(R.id.btnSave)
        mEditNumber = view.findViewById(R.id.editNumber)
        mBtnSelectCountryCode = view.findViewById(R.id.btnSelectCountryCode)
        mTxtCountryCode = view.findViewById(R.id.txtCountryCode)
        if (ZmDeviceUtils.isTabletNew(view.context)) {
            val titleBar = view.findViewById<View>(R.id.panelTitleBar)
            titleBar.setBackgroundColor(view.resources.getColor(R.color.zm_white))
            val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setTextColor(view.resources.getColor(R.color.zm_v2_txt_primary))
            mBtnSave.setTextColor(view.resources.getColorStateList(R.color.zm_v2_btn_black_text_color))
            mBtnClose.visibility = View.VISIBLE
            mBtnBack.visibility = View.GONE
        }
        initListeners()
        mForwardNumber = CountryCodeUtils.normalizeCountryCode(CmmSIPCallManager.getInstance().selfNumber.toString())
        // If normalizing the self number yields null, the device's default country code is used
        // instead.
        if (mForwardNumber == null) {
            mForwardNumber = CountryCodeUtils.getDefaultCountryCode(activity)
        }
        // On a fresh start the country is derived from mForwardNumber. After recreation the saved
        // CountryCodeItem is restored and only the label is refreshed.
        if (savedInstanceState == null) {
            updateCountryFromNumber(mForwardNumber)
        } else {
            mSelectedCountryCode = savedInstanceState["mSelectedCountryCode"] as CountryCodeItem?
            updateCountryCodeViews()
        }
    }

    /**
     * Null or empty input keeps the current selection. Otherwise the new item pairs the looked-up
     * code with num and a display name from a Locale whose country field is num in lowercase.
     */
    private fun updateCountryFromNumber(num: String?) {
        if (num.isNullOrEmpty()) {
            return
        }
        val code: String = CountryCodeUtils.getCountryCodeForNumber(num)
        val locale = Locale.US
        mSelectedCountryCode = CountryCodeItem(
            code, num,
            Locale("", num.lowercase(locale)).displayCountry
        )
        updateCountryCodeViews()
    }

    /**
     * Recomputed from the edit box on every read, so it always reflects the current text.
     */
    private val normalizedNumber: String?
        get() = PhoneNumberUtils.normalize(mEditNumber.text.toString())

    /**
     * Null when no country has been chosen yet.
     */
    private val countryCode: String?
        get() {
            return if (mSelectedCountryCode != null) {
                mSelectedCountryCode!!.countryCode
            } else null
        }

    /**
     * Returns silently when the number or the country is empty. A leading '+' marks an
     * international number: the country code is re-extracted from the formatted string. If no code
     * can be extracted, the '+' is stripped into the edit box and nothing is saved. A leading '0'
     * is dropped unless raw numbers are allowed; for example, code 33 with 0612345678 gives
     * +33612345678 and the national part 612345678.
     */
    private fun saveNumber() {
        KeyboardUtils.hideKeyboard(activity, view)
        var num = normalizedNumber
        var code = countryCode
        if (num.isNullOrEmpty() || code.isNullOrEmpty()) {
            return
        }
        var formattedNumber = ""
        if (num.startsWith("+")) {
            formattedNumber = if (PhoneNumberConfig.isRawNumberAllowed()) num else PhoneNumberUtils.format(num, code)
            code = PhoneNumberUtils.extractCountryCode(formattedNumber)
            if (TextValidationUtils.isEmpty(code)) {
                num = num.substring(1)
                mEditNumber.setText(num)
                return
            }
            // The national part is everything after '+' and the extracted code; for example,
            // '+33612345678' with code '33' leaves '612345678'.
            num = formattedNumber.substring(code!!.length + 1)
        } else if (num.startsWith("0")) {
            if (!PhoneNumberConfig.isRawNumberAllowed()) {
                num = num.substring(1)
            }
            formattedNumber = "+$code$num"
        } else {
            formattedNumber = "+$code$num"
        }
        // The edit box is rewritten with the national part before the result goes out.
        mEditNumber.setText(num)
        if (ZmDeviceUtils.isTabletNew(activity)) {
            setFragmentResult(this, formattedNumber, num, code)
        } else {
            setActivityResult(activity, formattedNumber, num, code)
        }
    }

    /**
     * On tablets the selector opens through the fragment manager under this fragment's result
     * target id. Elsewhere it is started for REQUEST_CODE_SELECT_COUNTRY and answers in
     * onActivityResult.
     */
    private fun showCountrySelector() {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            FragmentNavigationUtils.showInFragmentManager(getFragmentManagerByType(1),
                fragmentResultTargetId, REQUEST_CODE_SELECT_COUNTRY, null, false)
        } else {
            SelectCountryCodeFragment.showForResult(this, REQUEST_CODE_SELECT_COUNTRY)
        }
    }

    /**
     * Save is enabled only with a country code and a normalized number of 5 to 36 characters; for
     * example, '1234' keeps it disabled and '12345' enables it. This runs after each text change
     * and after a country pick, not when the view is created.
     */
    private fun updateSaveButtonState() {
        val num = normalizedNumber
        val enable = !TextValidationUtils.isEmpty(countryCode) &&
            !num.isNullOrEmpty() && num.length > 4 && num.length <= 36
        mBtnSave.isEnabled = enable
    }

    /**
     * The label reads '+<code> <name>'. Without a selection the previous label text is kept, and
     * the accessibility description is built from whatever text is shown.
     */
    private fun updateCountryCodeViews() {
        if (mSelectedCountryCode != null) {
            mTxtCountryCode.text = StringBuilderUtils.newBuilder('+').append(mSelectedCountryCode!!.countryCode).append(' ')
                .append(mSelectedCountryCode!!.countryName).toString()
        }
        mBtnSelectCountryCode.contentDescription = getString(
            R.string.zm_accessibility_button_99142,
            mTxtCountryCode.text
        )
    }

    private fun initListeners() {
        mBtnClose.setOnClickListener(this)
        mBtnBack.setOnClickListener(this)
        mBtnSave.setOnClickListener(this)
        mBtnSelectCountryCode.setOnClickListener(this)
        mEditNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
            }
        })
    }

    private fun onClickBtnBack() {
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity, view)
        }
        if (!showsDialog) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        dismiss()
    }

    /**
     * On tablets, a fragment inside a TabletFragmentHost pops the host's child back stack if it
     * has entries and otherwise dismisses the host. A tablet fragment without a host dismisses
     * itself, and on other devices finishFragment(true) closes it.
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

    @SerializerAnnotation
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selection changes only for a RESULT_OK answer to the country request that carries a
        // non-null CountryCodeItem under 'countryCode'. Any other answer is ignored.
        if (requestCode == REQUEST_CODE_SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            val countryCodeItem = data?.getSerializableExtra("countryCode") as CountryCodeItem?
            if (countryCodeItem != null) {
                mSelectedCountryCode = countryCodeItem
                updateCountryCodeViews()
                updateSaveButtonState()
            }
        }
    }

    override fun onClick(v: View?) {
        // Close and back share the cancel path; the other two buttons map to the country selector
        // and to save.
        when (v?.id) {
            R.id.btnClose, R.id.btnBack -> onClickBtnBack()
            R.id.btnSelectCountryCode -> showCountrySelector()
            R.id.btnSave -> saveNumber()
        }
    }

    /**
     * Hides the keyboard for the number field before pausing, while the activity is still
     * attached.
     */
    override fun onPause() {
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity, mEditNumber)
        }
        super.onPause()
    }

    /**
     * A null bundle is ignored. Otherwise the bundle from setFragmentResult is forwarded through
     * FragmentResultUtils and the panel is dismissed.
     */
    override fun setTabletFragmentResult(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        FragmentResultUtils.sendResult(this, bundle)
        dismiss()
    }

    companion object {

        /**
         * Request code for the phone-side country selector, checked in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_COUNTRY = 1000
        const val RESULT_FORMATTED_NUMBER = "result_formated_number"
        const val RESULT_PHONE_NUMBER = "result_phone_number"
        const val RESULT_COUNTRY_CODE = "result_country_code"
        private const val TAG = "PhoneSettingCallForwardToNumberFragment"

        @JvmStatic
        fun showInFragment(fragment: Fragment?, resultTargetId: String, requestCode: Int) {
            if (fragment is TabletFragmentHost) {
                val target = PhoneSettingCallForwardToNumberFragment()
                val args = Bundle()
                FragmentResultUtils.putResultTargetId(args, resultTargetId, requestCode)
                args.putInt("request_code", requestCode)
                target.arguments = args
                (fragment as TabletFragmentHost).addFragment(target)
            } else {
                showInFragmentManager(fragment?.childFragmentManager, resultTargetId, requestCode)
            }
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment, requestCode: Int) {
            val args = bundleOf("request_code" to requestCode)
            SimpleActivity.show(fragment, PhoneSettingCallForwardToNumberFragment::class.java.name, args, requestCode, 2)
        }

        @JvmStatic
        fun showInFragmentManager(fm: FragmentManager?, resultTargetId: String, requestCode: Int) {
            val args = Bundle()
            FragmentResultUtils.putResultTargetId(args, resultTargetId, requestCode)
            args.putInt("request_code", requestCode)
            TabletFragmentHost.showFragment(fm, PhoneSettingCallForwardToNumberFragment::class.java.name, args)
        }
    }

    /**
     * Does nothing when there is no activity. Otherwise it sets the three extras and finishes the
     * activity, and also hides the keyboard when the activity is a ZMActivity.
     */
    private fun setActivityResult(activity: Activity?, formattedNumber: String?, number: String?, countryCode: String?) {
        if (activity != null) {
            val intent = Intent()
            intent.putExtra(RESULT_FORMATTED_NUMBER, formattedNumber)
            intent.putExtra(RESULT_PHONE_NUMBER, number)
            intent.putExtra(RESULT_COUNTRY_CODE, countryCode)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            if (activity is ZMActivity) {
                KeyboardUtils.hideKeyboard(activity)
            }
        }
    }

    /**
     * Builds the same three keys as the activity path and hands them to setTabletFragmentResult,
     * which forwards them and dismisses the panel. After that, the keyboard is hidden if the
     * fragment's activity is a ZMActivity.
     */
    private fun setFragmentResult(fragment: TabletFragmentResultListener?, formattedNumber: String?, number: String?, countryCode: String?) {
        if (fragment != null) {
            val result = BundleUtils.bundleOf(
                RESULT_FORMATTED_NUMBER, formattedNumber,
                RESULT_PHONE_NUMBER, number
            )
            result.putString(RESULT_COUNTRY_CODE, countryCode)
            fragment.setTabletFragmentResult(result)
            if (fragment is Fragment) {
                val activity = (fragment as Fragment).activity
                if (activity is ZMActivity) {
                    KeyboardUtils.hideKeyboard(activity)
                }
            }
        }
    }

}
