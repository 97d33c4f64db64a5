/*
 * Hosts the enter-PIN screen as a vertical LinearLayout: the constructor inflates auth_enter_pin,
 * gathers its children into an EnterPinBinding and wires click listeners by action code. presenter
 * must be set before the view is attached, because onAttachedToWindow casts it to
 * AuthEnterPinPresenter, binds itself as its view, fills title, error and description from the
 * auth method's PIN response and launches state, progress and PIN-input coroutines in
 * presenter.scope. onDetachedFromWindow undoes that by clearing the view, cancelling that scope
 * and the resend and timer jobs, then unbinding on a background context. Lifecycle is delegated to
 * a private FlowLifecycleOwner.
 */
package com.syrefen.auth.enterpin

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrefen.R
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.showDialog
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.auth.enterpin.field.EnterPinView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.addBackPressedCallback
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import compat.ContextServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EnterPinLayout(
    context: flow.o_2
) : LinearLayout(context, null, 0), EnterPinContract, FlowNavigator, ScreenViewEventSource, LifecycleOwner {

    override lateinit var screenViewEvent: ScreenViewEvent

    /**
     * Must be assigned before the first attach, because attach and detach both cast it to
     * AuthEnterPinPresenter and throw if it is any other EnterPinMarker.
     */
    lateinit var presenter: EnterPinMarker

    private val lifecycleOwner = FlowLifecycleOwner()

    val binding: EnterPinBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.auth_enter_pin, this)

        // Finds a required child view or fails naming the missing resource
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return a5_2.a(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        // The container and logo are looked up only so that a missing one fails here; the results
        // are not kept.
        requireChild<ConstraintLayout>(R.id.auth_enter_pin_container)
        val errorView = requireChild<TextView>(R.id.auth_enter_pin_error)
        val listView = requireChild<TextView>(R.id.auth_enter_pin_description)
        requireChild<ImageView>(R.id.auth_enter_pin_logo)
        val emptyView = requireChild<EnterPinView>(R.id.auth_enter_pin_field)
        val pinVisibilityButton = requireChild<ImageButton>(R.id.auth_enter_pin_visibility)
        val progressView = requireChild<CircularProgressIndicator>(R.id.auth_enter_pin_button_progress)
        val resendButton = requireChild<Button>(R.id.auth_enter_pin_button_send)
        val signupButton = requireChild<Button>(R.id.auth_enter_pin_button_register)
        val footerView = requireChild<AuthToolbarView>(R.id.auth_enter_pin_button_toolbar)
        val titleView = requireChild<TextView>(R.id.auth_enter_pin_title)

        binding = EnterPinBinding(
            this,
            errorView,
            listView,
            emptyView,
            pinVisibilityButton,
            progressView,
            resendButton,
            signupButton,
            footerView,
            titleView
        )

        orientation = VERTICAL

        attachAccessibilityDelegate()

        // Action codes match PinViewClickListener: 1 goes to method selection, 0 requests a new
        // PIN, 2 toggles PIN visibility.
        binding.signupButton.setOnClickListener(PinViewClickListener(this, 1))
        binding.resendButton.setOnClickListener(PinViewClickListener(this, 0))
        binding.footerView.setOnMenuItemClickListener(ToolbarMenuClickListener(this))
        binding.pinVisibilityButton.setOnClickListener(PinViewClickListener(this, 2))
    }

    override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle
    override fun onEnter() = Unit
    override fun onResume() {
        binding.emptyView.setupContentReceiver()
    }
    override fun onPause() = Unit

    /**
     * Hides the soft keyboard, on API 30 and later through the window insets controller and
     * earlier through InputMethodManager with this view's window token.
     */
    override fun onExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            ContextServices.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onRemove() = Unit
    override suspend fun prepare(): Any = Unit
    /**
     * hideProgress and showProgress mirror each other: while busy, the spinner takes the
     * visibility button's place and the PIN field stops taking input.
     */
    fun hideProgress() {
        binding.progressView.visibility = View.GONE
        binding.pinVisibilityButton.visibility = View.VISIBLE
        binding.emptyView.setEnabled(true)
    }

    /**
     * formatArgs are spread into the string resource's placeholders before the text is set.
     */
    fun setSendPinButtonText(textRes: Int, vararg formatArgs: Any?) =
        binding.resendButton.setText(resources.getString(textRes, *formatArgs))

    fun showProgress() {
        binding.progressView.visibility = View.VISIBLE
        binding.pinVisibilityButton.visibility = View.GONE
        binding.emptyView.setEnabled(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val presenter = presenter as AuthEnterPinPresenter

        // Set before any coroutine is launched, so the presenter's observers and the click
        // handlers find a bound view.
        presenter.view = this

        presenter.scope.launch { presenter.observeState() }

        val authMethod = presenter.authMethod
        val pinResponse = authMethod.pinResponse
        val pinRequest = authMethod.pinRequest

        with(authMethod) {
            // The field length is fixed at 8 here whatever the auth method; LOGIN_PASSWORD selects
            // the password wording and every other method the PIN wording.
            setPinLength(8)
            setDescription(activity.getString(if (method == AuthMethod.LOGIN_PASSWORD) R.string.auth_enter_password_description else R.string.auth_enter_pin_description))

            // The title names the contact only after a Success response; any other response leaves
            // it null and hides the title.
            val phoneTitle = when (pinResponse) {
                is AuthPinResponse.Success -> {
                    activity.getString(R.string.auth_code_send_to_device, pinResponse.contact.value)
                }
                else -> null
            }

            with(binding.titleView) {
                visibility = if (!phoneTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
                this.text = phoneTitle
            }

            // NoContact and SmsLimitExceeded share one error text; other responses hide the error
            // view.
            val errorMessage = when (pinResponse) {
                is AuthPinResponse.NoContact,
                is AuthPinResponse.SmsLimitExceeded -> activity.getString(R.string.auth_code_change_phone_error)
                else -> null
            }

            with(binding.errorView) {
                visibility = if (!errorMessage.isNullOrEmpty()) View.VISIBLE else View.GONE
                this.text = errorMessage
            }

            // The register button shows only when no PIN request exists, and the resend button
            // only for methods that require phone verification.
            setRegisterButtonVisible(pinRequest == null)
            setSendPinButtonVisible(requiresPhoneVerification())
        }

        presenter.scope.launch { presenter.observeProgress(this@EnterPinLayout) }

        // Each event from the PIN field is replaced by the field's current trimmed text, and each
        // one hides any error being shown.
        val pinInput = binding.emptyView.events.map { binding.emptyView.readPin().trim() }
            .onEach { binding.errorView.visibility = View.GONE }
            // On the main thread, as views are touched only there; at once, so that showError's clearing hides before it shows.
            .flowOn(Dispatchers.Main.immediate)

        // Each trimmed PIN goes to a PendingStateFilter wrapping a PinLengthFilter wrapping this
        // flow's collector; values that reach the end go to presenter.onPinEntered. It runs in
        // presenter.scope, so detach stops it.
        kotlinx.coroutines.flow.flow<String> { pinInput.collect(PendingStateFilter(PinLengthFilter(this, presenter), presenter)) }
            .onEach { presenter.onPinEntered(it) }
            .launchIn(presenter.scope)

        // The timerJob check keeps a second countdown from starting while one runs; detach nulls
        // timerJob so the next attach starts a fresh one.
        if (presenter.authMethod.requiresPhoneVerification() && presenter.timerJob == null) {
            presenter.startTimer()
        }

        // The limit dialog appears only for an existing PIN request whose response hit the SMS
        // limit and whose retry contact is not Email.
        if (pinRequest != null && pinResponse is AuthPinResponse.SmsLimitExceeded &&
            pinResponse.canRetryTo != AuthProfile.Contact.Type.Email
        ) {
            val presenterContext = presenter.context
            val title = presenterContext.getString(R.string.auth_code_limit_notice_title)
            val notice = presenterContext.getString(R.string.auth_create_account_recover_anyway)
            // The notice string fills the placeholder in the question.
            val question = presenterContext.getString(R.string.auth_code_limit_notice_question, notice)

            showDialog(
                context,
                title,
                question,
                EnterPinViewAction(this, 0)
            )
        }

        // Back hides the soft keyboard and steps back, as the toolbar's navigation button does.
        addBackPressedCallback(this) { EnterPinViewAction(this, 1)(); flow.a_2.c(context).goBack() }
    }

    /**
     * The view is cleared first; cancelling the scope's context then stops every coroutine
     * launched on attach, and the job fields are nulled so the timer check on the next attach
     * passes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        with(presenter as AuthEnterPinPresenter) {
            view = null

            scope.coroutineContext.cancel()

            resendJob?.cancel()
            resendJob = null

            timerJob?.cancel()
            timerJob = null

            // presenter.scope was just cancelled, so unbind runs on the background context
            // instead.
            BackgroundCoroutineContext.instance.launch { unbind() }
        }
    }

    fun setDescription(description: CharSequence) = binding.listView.setText(description)
    fun setOtpAutofillEnabled(enabled: Boolean) = binding.emptyView.setOtpAutofillEnabled(enabled)
    fun setPinLength(length: Int) = binding.emptyView.setPinLength(length)
    fun setRegisterButtonTitle(title: Int) = binding.signupButton.setText(title)

    fun setRegisterButtonVisible(visible: Boolean) {
        binding.signupButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setSendPinButtonEnabled(enabled: Boolean) {
        binding.resendButton.isEnabled = enabled
    }

    fun setSendPinButtonVisible(visible: Boolean) {
        binding.resendButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setShowPinButtonVisible(visible: Boolean) {
        binding.pinVisibilityButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitle(title: CharSequence) = binding.footerView.setTitle(title)
    fun setToolbarPresenter(presenter: AuthToolbarPresenter) = binding.footerView.setPresenter(presenter)
}
