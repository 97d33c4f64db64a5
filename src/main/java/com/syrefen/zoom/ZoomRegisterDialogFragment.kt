/*
 * Builds a non-cancelable dialog that asks for a name and email, filled in from the active
 * conference context or, failing that, from stored preferences. Both buttons report to the
 * injected MeetingLeaveHandler: OK passes the two entered strings to onAuthenticated, and Cancel
 * calls onCancelled. Once the view is attached, OK is enabled only while both fields hold text,
 * and the Done action on the email field clicks it.
 */
package com.syrefen.zoom

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.ContextThemeWrapper
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnAttach
import androidx.core.view.doOnPreDraw
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import bindings.ZoomRegisterBinding as ImageFieldBinding
import com.syrefen.R
import com.syrefen.app.Preferences
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import us.zoom.videomeetings.R as ZoomR

class ZoomRegisterDialogFragment : DialogFragment(), KoinComponent {

    /**
     * Resolved lazily, so preferences are read only when a field falls back to its stored value.
     */
    private val settingsLazy = inject<Preferences>()
    private val dependencyLazy = inject<MeetingLeaveHandler>()
    private lateinit var binding: ImageFieldBinding
    val leaveHandler get() = dependencyLazy.value

    /**
     * Blocks back-press and outside-touch dismissal at the fragment level, and the builder repeats
     * this for the dialog itself.
     */
    init {
        setCancelable(false)
    }

    override fun getKoin(): Koin = C5.a()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ImageFieldBinding.inflate(layoutInflater)
        val name = binding.nameInput
        val email = binding.layoutbinding

        // This may be null, and the safe calls below then treat it as no conference: the title
        // uses the meeting text and both fields use stored values.
        val context = ZmDefaultConfInst.getDefaultConfInst().confContext

        // Prefill from the current meeting, falling back to the stored values
        name.setText(
            context?.myScreenName?.takeIf { it.isNotEmpty() }
                ?: settingsLazy.value.sharedPreferences.getString("zoom.name", null),
        )
        email.setText(
            context?.myEmail?.takeIf { it.isNotEmpty() }
                ?: settingsLazy.value.sharedPreferences.getString("zoom.email", null),
        )

        // Puts the cursor after any prefilled text, or at 0 when the field is empty.
        name.setSelection(name.text?.length ?: 0)
        email.setSelection(email.text?.length ?: 0)

        val builder = MaterialAlertDialogBuilder(
            ContextThemeWrapper(requireContext(), R.style.ZMDialog_Material_Invite),
            0,
        ).apply {
            setCancelable(false)
            setTitle(
                if (context?.isWebinar == true) {
                    ZoomR.string.zm_msg_webinar_need_register
                } else {
                    ZoomR.string.zm_msg_meeting_need_register
                },
            )
            // Reads the fields at click time, so the handler gets what was typed, not the
            // prefilled values.
            setPositiveButton(ZoomR.string.zm_btn_ok) { _, _ ->
                dependencyLazy.value.onAuthenticated(name.text.toString(), email.text.toString())
            }
            setNegativeButton(ZoomR.string.zm_btn_cancel) { _, _ ->
                dependencyLazy.value.onCancelled()
            }
            setView(binding.root)
        }

        val alertDialog: AlertDialog = builder.create()

        // The positive button only exists once the dialog view is attached
        binding.root.doOnAttach {
            val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.isEnabled = isFilled(name, email)

            val checkNotEmptyHandler: (Editable?) -> Unit = {
                okButton.isEnabled = isFilled(name, email)
            }
            name.doAfterTextChanged(checkNotEmptyHandler)
            email.doAfterTextChanged(checkNotEmptyHandler)
            // Returns true only when it submitted, so Done with an empty name falls through to the
            // default handling and the dialog stays open.
            email.setOnEditorActionListener { _, actionId, _ ->
                val done = actionId == EditorInfo.IME_ACTION_DONE && isFilled(name, email)
                if (done) {
                    okButton.performClick()
                }
                done
            }

            // Asks for focus just before the first draw, so the name field starts focused.
            name.doOnPreDraw { name.requestFocus() }
        }

        return alertDialog
    }

    companion object {
    /**
     * Both fields must be non-empty, and whitespace alone counts as filled.
     */
    @JvmStatic
    fun isFilled(name: TextInputEditText, email: TextInputEditText) =
        !name.text.isNullOrEmpty() && !email.text.isNullOrEmpty()
    }
}
