/*
 * Edits a call-out label and sends it back through the event bus. The starting text arrives in the
 * arguments under RESULT_LABEL_TEXT and fills the EditText. The Save button stays enabled only
 * while that text is non-empty. Pressing Save posts a SettingResultEvent with the text and code 4,
 * hides the keyboard and dismisses the page. The three companion methods start the page as a child
 * of a SettingsHostDialogFragment, in a new host dialog or in SimpleActivity.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.BundleUtils
import us.zoom.proguard.EventBusManager
import us.zoom.proguard.ISettingFragment
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.SettingResultEvent
import us.zoom.proguard.SettingsHostDialogFragment
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class PhoneSettingCallOutLabelFragment : PhoneSettingCallOutBaseFragment() {
    companion object {
        private const val TAG2: String = "PhoneSettingCallOutLabelFragment"
        /**
         * Arguments key for the starting label, read back in onViewCreated.
         */
        const val RESULT_LABEL_TEXT: String = "result_label_text"

        @JvmStatic
        fun showInParent(parentFragment: Fragment?, labelText: String?) {
            if (parentFragment is SettingsHostDialogFragment) {
                val labelFragment = PhoneSettingCallOutLabelFragment()
                val args = Bundle()
                args.putString(RESULT_LABEL_TEXT, labelText)
                labelFragment.setArguments(args)
                parentFragment.addChildFragment(labelFragment)
            } else {
                showInDialogManager(parentFragment?.getChildFragmentManager(), labelText)
            }
        }

        @JvmStatic
        fun showInDialogManager(fragmentManager: FragmentManager?, labelText: String?) {
            // Builds the same single-key bundle that showInParent builds by hand.
            val args = BundleUtils.createBundle(RESULT_LABEL_TEXT, labelText)
            SettingsHostDialogFragment.showFragment(
                fragmentManager,
                PhoneSettingCallOutLabelFragment::class.java.name, args
            )
        }

        @JvmStatic
        fun showInSimpleActivity(parentFragment: Fragment?, labelText: String?) {
            val args = BundleUtils.createBundle(RESULT_LABEL_TEXT, labelText)
            SimpleActivity.show(
                parentFragment, PhoneSettingCallOutLabelFragment::class.java.name, args, 0, 2
            )
        }
    }

    private var editText: EditText? = null
    private var saveButton: Button? = null
    private var labelText: String? = null

    @SuppressLint("ResourceType")
    private fun updateSaveButtonState() {
        val text: String? = editText?.text?.toString()
        if (text == null || text.isEmpty()) {
            saveButton?.isEnabled = false
            saveButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_gray))
            saveButton?.background =
                context?.getDrawable(R.drawable.zm_button_happypath_gray)
        } else {
            saveButton?.isEnabled = true
            saveButton?.setTextColor(context?.getColorStateList(R.drawable.zm_button_text_color_on_dark))
            saveButton?.background =
                context?.getDrawable(R.drawable.zm_button_happypath)
        }
    }

    private fun initListeners() {
        // Only afterTextChanged reacts, so the button state is rechecked once per finished edit.
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSaveButtonState()
            }
        })
        // Save shares onClick with the base class's close and back buttons.
        saveButton?.setOnClickListener(this)
    }

    override fun setupTitle() {
        titleView?.setText(context?.getString(R.string.zm_pbx_call_out_label_text_title_553196))
    }

    open override fun onClick(view: View?) {
        // The base class handles close and back, and btnSave matches neither, so only this branch
        // acts on Save.
        super.onClick(view)
        val id = view?.id
        if (id == R.id.btnSave) {
            val label: String? = editText?.text?.toString()
            // Save is disabled while the text is empty, so this branch normally gets a non-empty
            // label.
            if (label != null) {
                // Both branches post the same event and differ only in where the activity used for
                // hiding the keyboard comes from; dismiss then runs in either case.
                if (ZmDeviceUtils.isTabletNew(getActivity())) {
                    sendResultAndDismiss(this, label)
                } else {
                    sendResultAndFinish(getActivity(), label)
                }
                dismiss()
            }
        }
    }

    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.zm_fragment_pbx_setting_callout_label, container, false
        )
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editText = view.findViewById<EditText>(R.id.editNumber)
        saveButton = view.findViewById<Button>(R.id.btnSave)
        // With no arguments or no key this is null, and setText(null) leaves the field empty, so
        // Save starts disabled.
        labelText = arguments?.getString(RESULT_LABEL_TEXT)
        editText?.setText(labelText)
        // The button state is set before the watcher is attached so a prefilled label enables Save
        // at once.
        updateSaveButtonState()
        initListeners()
    }

    /**
     * Nothing is posted without an activity, and the keyboard is hidden only when the activity is
     * a ZMActivity.
     */
    private fun sendResultAndFinish(hostActivity: Activity?, labelString: String) {
        if (hostActivity != null) {
            val evt = SettingResultEvent(labelString, 4)
            EventBusManager.getInstance().post(evt)
            if (hostActivity is ZMActivity) {
                KeyboardUtils.hideSoftKeyboard(hostActivity)
            }
        }
    }

    /**
     * The target is this fragment, and it reaches the keyboard through the fragment's own
     * activity. A null target posts nothing.
     */
    private fun sendResultAndDismiss(target: ISettingFragment?, labelString: String) {
        if (target != null) {
            val evt = SettingResultEvent(labelString, 4)
            EventBusManager.getInstance().post(evt)
            if (target is Fragment) {
                val activity = target.getActivity()
                if (activity is ZMActivity) {
                    KeyboardUtils.hideSoftKeyboard(activity)
                }
            }
        }
    }
}
