/*
 * Shows the name-entry form and relays its events to an EnterNameStep presenter, which must be set
 * before the view is attached. Construction inflates the layout, binds the child views and wires
 * the continue button, the toolbar menu and the first-name IME action to listeners that call back
 * into this view. On attach the view hands itself to the presenter and prefills the last name from
 * the router. It then keeps continue enabled only while both trimmed names are non-empty,
 * collecting in the presenter's scope, which detaching cancels. Resume moves keyboard focus, and
 * disableInputs and enableInputs lock the form during work and unlock it afterwards.
 */
package com.syrefen.auth.entername

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrefen.R
import com.syrefen.auth.common.logininput.requestFocusAndShowIme
import com.syrefen.auth.common.showDialog
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.createIoScope
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.addBackPressedCallback
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.syrefen.view.textChanges
import com.syrefen.widget.TextInputLayout
import com.google.android.gms.internal.mlkit_vision_barcode.E7_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import databinding.AuthFragmentPersonalNameBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class EnterNameView(
    flow: flow.o_2
) : LinearLayout(flow, null, 0), EnterNameMarker, FlowNavigator, ScreenViewEventSource, LifecycleOwner {
    /**
     * Backs the lifecycle property that LifecycleOwner requires.
     */
    private val lifecycleRegistry = FlowLifecycleOwner()
    val binding: AuthFragmentPersonalNameBinding
    /**
     * onAttachedToWindow and onDetachedFromWindow cast this to EnterNameBaseStep, so any other
     * EnterNameStep throws ClassCastException there.
     */
    lateinit var presenter: EnterNameStep

    fun setToolbarPresenter(presenter: AuthToolbarPresenter) {
        with(binding) { toolbar.setPresenter(presenter) }
    }

    init {
        // Inflating with this as the root adds the layout's children to this LinearLayout, so the
        // lookups below run against this view.
        LayoutInflater.from(context).inflate(R.layout.auth_fragment_personal_name, this)

        // Looks up every child view; the first one that is missing fails the inflation
        binding = run {
            // missingId always holds the ID under test, so a failed check falls through with that
            // ID. For example, if continue_button is absent, the exception names continue_button.
            var missingId = R.id.scroll_view
            val scrollView = a5_2.a(R.id.scroll_view, this) as ScrollView?
            if (scrollView != null) {
                missingId = R.id.continue_button
                val continueButton = a5_2.a(R.id.continue_button, this) as MaterialButton?
                if (continueButton != null) {
                    missingId = R.id.input_first_name
                    val inputFirstName = a5_2.a(R.id.input_first_name, this) as TextInputEditText?
                    if (inputFirstName != null) {
                        missingId = R.id.input_first_name_layout
                        // input_first_name_layout must exist, but it is not passed into the
                        // binding.
                        if ((a5_2.a(R.id.input_first_name_layout, this) as TextInputLayout?) != null) {
                            missingId = R.id.input_last_name
                            val inputLastName = a5_2.a(R.id.input_last_name, this) as TextInputEditText?
                            if (inputLastName != null) {
                                missingId = R.id.input_last_name_layout
                                val inputLastNameLayout = a5_2.a(R.id.input_last_name_layout, this) as TextInputLayout?
                                if (inputLastNameLayout != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = a5_2.a(R.id.toolbar, this) as AuthToolbarView?
                                    if (toolbar != null) {
                                        return@run AuthFragmentPersonalNameBinding(
                                            this,
                                            scrollView,
                                            continueButton,
                                            inputFirstName,
                                            inputLastName,
                                            inputLastNameLayout,
                                            toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the message names the first missing view.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    /**
     * onEnter cancels this scope.
     */
    private val scope = createIoScope()

    override val screenViewEvent = ScreenViewEvent("Auth: Enter first name", null)

    init {
        with(binding) {
            orientation = VERTICAL

            continueButton.setOnClickListener(ContinueClickListener(this@EnterNameView))
            toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this@EnterNameView))

            inputFirstName.setOnEditorActionListener(ImeDoneListener(this@EnterNameView))

            // In two-column mode the last-name layout is hidden, and onResume then always focuses
            // the first name.
            inputLastNameLayout.isVisible = !flow.resources.getBoolean(R.bool.auth_two_column_name_mode)

            E7_2.a(this@EnterNameView, scrollView)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The presenter receives this view here, so it can only call back into the form while the
        // view is attached.
        val basePresenter = presenter as EnterNameBaseStep
        basePresenter.view = this
        // setInitialLastName writes only into an empty field, so text typed before a reattach is
        // kept.
        setInitialLastName(basePresenter.router.initialLastName)

        with(binding) {
            // Each field's text changes are trimmed before reaching combine, so a field holding
            // only spaces counts as empty.
            val firstNames = object : Flow<String> {
                override suspend fun collect(collector: FlowCollector<String>) {
                    inputFirstName.textChanges().collect(FirstNameTrimmer(collector))
                }
            }
            val lastNames = object : Flow<String> {
                override suspend fun collect(collector: FlowCollector<String>) {
                    inputLastName.textChanges().collect(LastNameTrimmer(collector))
                }
            }
            // combine emits only after both flows have emitted once, then again on each change.
            // For example, "Ann" with "  " gives "Ann" and "", so continue is disabled.
            combine(firstNames, lastNames) { firstName, lastName ->
                firstName.isNotEmpty() && lastName.isNotEmpty()
            }
                .onEach { filled -> setContinueEnabled(filled) }
                .launchIn(basePresenter.scope)
        }

        // Kind 3 falls into the callback's default branch, which hides the soft keyboard; back then
        // steps back, as the toolbar's navigation button does.
        addBackPressedCallback(this) { EnterNameCallback(this, 3)(); flow.a_2.c(context).goBack() }
    }

    /**
     * Cancelling the presenter's scope stops the combine collection launched in
     * onAttachedToWindow.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        (presenter as EnterNameBaseStep).scope.cancel()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override fun onEnter() {
        scope.cancel()
    }

    /**
     * Focus goes to the first name in two-column mode. Otherwise it goes to the last name while
     * that field is empty, and to the first name once it has text. doOnPreDraw waits until the
     * field is laid out before requesting focus and the IME.
     */
    override fun onResume() {
        if (context.resources.getBoolean(R.bool.auth_two_column_name_mode)) {
            with(binding.inputFirstName) { doOnPreDraw { requestFocusAndShowIme() } }
        } else {
            val inputLastName = binding.inputLastName
            if (inputLastName.text.isNullOrEmpty()) {
                with(binding.inputLastName) { doOnPreDraw { requestFocusAndShowIme() } }
            } else {
                with(binding.inputFirstName) { doOnPreDraw { requestFocusAndShowIme() } }
            }
        }
    }

    override fun onPause() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override suspend fun prepare(): Any = Unit

    /**
     * Shows a dialog with the message and passes doOnOk through to showDialog.
     */
    fun showMessage(message: CharSequence, doOnOk: () -> Unit) {
        showDialog(context, message = message, doOnOk = doOnOk)
    }

    /**
     * Undoes disableInputs. It restores the button icon but leaves the continue button's enabled
     * state as setContinueEnabled last set it.
     */
    fun enableInputs() {
        with(binding) {
            inputFirstName.isEnabled = true
            inputLastName.isEnabled = true
            toolbar.isEnabled = true
            continueButton.setButtonIcon()
        }
    }

    /**
     * Locks both fields and the toolbar and puts the continue button into its loading state while
     * the presenter works.
     */
    fun disableInputs() {
        with(binding) {
            inputFirstName.isEnabled = false
            inputLastName.isEnabled = false
            toolbar.isEnabled = false
            continueButton.setLoading()
        }
    }

    fun setContinueEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    fun setInitialLastName(info: CharSequence?) {
        with(binding.inputLastName) {
            if (text.isNullOrEmpty()) {
                setText(info)
            }
        }
    }
}
