/*
 * Runs the screen where the user types a one-time code. The constructor inflates the layout and
 * binds its views, and then setViewModel connects those views to an AuthEnterOtpViewModel. Data
 * moves in a loop: each pin edit writes the trimmed code into the model's stateFlow, and the state
 * collector renders it back into the pin field along with the progress and the resend timer.
 * One-off model events become dialogs. All collectors run in lifecycleScope, so setViewModel has
 * to be called after construction, and the pin input is read only while the lifecycle is at least
 * STARTED.
 */
package com.syrefen.auth.enterotp

import com.syrefen.R
import android.icu.text.RelativeDateTimeFormatter
import android.os.Build
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import databinding.AuthEnterOtpBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import com.syrefen.auth.common.showDialog
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.auth.enterpin.field.EnterPinView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.view.attachAccessibilityDelegate
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import flow.o_2
import kotlin.math.ceil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Supplies its own lifecycle and view-model store through delegation, so it does not need a
 * hosting fragment.
 */
class AuthEnterOtpView(context: o_2) : LinearLayout(context, null, 0, 0),
  FlowNavigator,
  LifecycleOwner by FlowLifecycleOwner(),
  ViewModelStoreOwner by FlowViewModelStoreOwner() {

  /**
   * Assigned once in init before any other use, and every other member reads views through it.
   */
  @JvmField internal val binding: AuthEnterOtpBinding
  /**
   * Resolved on first use, which is the first Timer state. It works as a format pattern for the
   * elapsed-time text.
   */
  private val timerText by lazy {
    context.getString(R.string.view_auth_enter_otp_resend_timer)
  }

  init {
    // Must run first, because it inflates the children into this layout, and the toolbar call
    // below needs the binding.
    binding = bindView()
    orientation = VERTICAL
    attachAccessibilityDelegate()
    binding.toolbarView.setTitle(R.string.view_auth_enter_otp_title)
  }

  override fun onEnter() {}

  override fun onResume() {
    // Runs again on every resume, so the pin field's content receiver is set up again each time
    // the screen comes back.
    binding.listView.setupContentReceiver()
  }

  override fun onPause() {}

  override fun onExit() {}

  override fun onRemove() {}

  /**
   * Has nothing to load before being shown.
   */
  override suspend fun prepare(): Any = Unit

  fun setToolbarPresenter(presenter: AuthToolbarPresenter) =
    binding.toolbarView.setPresenter(presenter)

  fun setViewModel(viewModel: OtpAction) {
    // Any other OtpAction implementation fails here with a ClassCastException.
    val model = viewModel as AuthEnterOtpViewModel
    with(binding) {
      titleView.text = model.title
      footerView.text = model.message
      // The change-mail button shows only for new users.
      actionView.isVisible = model.isNewUser
      listView.setPinLength(model.codeLength)
      listView.setOtpAutofillEnabled(model.isPhoneLogin)
      emptyView.setOnClickListener {
        // The icon is chosen after the toggle. Once the digits are visible it shows ico_pin_off,
        // and once they are hidden it shows ico_pin_on.
        listView.setPinVisible(!listView.isInputVisible())
        emptyView.setImageResource(
          if (listView.isInputVisible()) {
            R.drawable.ico_pin_off
          } else {
            R.drawable.ico_pin_on
          }
        )
      }
      buttonView.setOnClickListener { model.onResendCodeClicked() }
      actionView.setOnClickListener {
        DialogView(context)
          .apply {
            setTitle(R.string.view_auth_enter_otp_enter_new_mail_title)
            setMessage(
              context.getString(
                R.string.view_auth_enter_otp_enter_new_mail_message,
                context.getString(R.string.user_supportEmail)
              )
            )
            setPositiveButton(R.string.ok, null)
          }
          .create().show()
      }
      // The event value is ignored, and the whole pin is re-read on each event. For example, with
      // codeLength 6, typing the sixth digit makes the trimmed length 6, which sends the code to
      // verifyCode. A 7-character paste never triggers verification, because the check is for
      // exact equality.
      listView.events.map { listView.readPin() }
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .map { it.trim() }
        .onEach {
          emptyView.isVisible = it.isNotEmpty()
          // The code is stored in shared state, and the state collector below then pushes it back
          // into listView via setPin.
          model.stateFlow.update { state -> state.copy(code = it) }
          if (it.length == model.codeLength)
            model.verifyCode(it)
        }
        .launchIn(lifecycleScope)

      model.stateFlow.onEach { state ->
        listView.setPin(state.code)

        // Any state other than IDLE counts as busy, and the busy state disables all inputs. The
        // clear/visibility button also stays hidden while busy, even when a code has been typed.
        val progress = state.progress != AuthEnterOtp.State.Progress.IDLE
        actionView.isEnabled = !progress
        buttonView.isEnabled = !progress
        listView.isEnabled = !progress
        emptyView.isVisible = !progress && state.code.isNotEmpty()

        // PENDING shows the separate circular indicator, while COMPLETED puts the loading look on
        // the resend button. IDLE restores the button icon.
        when (state.progress) {
          AuthEnterOtp.State.Progress.IDLE -> {
            buttonView.setButtonIcon()
            circularProgressView.isVisible = false
          }
          AuthEnterOtp.State.Progress.PENDING -> {
            buttonView.setButtonIcon()
            circularProgressView.isVisible = true
          }
          AuthEnterOtp.State.Progress.COMPLETED -> {
            buttonView.setLoading()
            circularProgressView.isVisible = false
          }
        }

        // INVISIBLE keeps the resend button's space in the layout while the countdown shows,
        // whereas the label uses GONE. For example, Timer(seconds = 75) shows the pattern filled
        // with "01:15".
        when (state.timer) {
          OtpMarker.None -> {
            labelView.visibility = View.GONE
            buttonView.visibility = View.INVISIBLE
          }
          is OtpMarker.Timer -> {
            labelView.visibility = View.VISIBLE
            buttonView.visibility = View.INVISIBLE
            labelView.text =
              timerText.format(DateUtils.formatElapsedTime(state.timer.seconds))
          }
          OtpMarker.Resend -> {
            labelView.visibility = View.GONE
            buttonView.visibility = View.VISIBLE
          }
        }
      }.launchIn(lifecycleScope)

      // Every event opens its own dialog. A few of them, through ClearPinOnClickListener, act on
      // the pin when OK is pressed, and the rest just close.
      model.events.onEach { event ->
        when (event) {
          is InvalidCodeEvent -> {
            DialogView(context)
              .apply {
                setMessage(context.getString(R.string.view_auth_enter_otp_check_code))
                setPositiveButton(R.string.ok, ClearPinOnClickListener(this@AuthEnterOtpView, 0))
              }
              .create().show()
          }

          is ResendCodeEvent -> {
            DialogView(context)
              .apply {
                setMessage(R.string.view_auth_enter_otp_resend_code)
                setPositiveButton(R.string.ok, ClearPinOnClickListener(this@AuthEnterOtpView, 1))
              }
              .create().show()
          }
          is TooManyAttemptsEvent -> {
            DialogView(context)
              .apply {
                setMessage(R.string.view_auth_enter_otp_too_many_attempts)
                setPositiveButton(R.string.ok, null)
              }
              .create().show()
          }
          is BlockedEvent -> {
            DialogView(context)
              .apply {
                setMessage(R.string.view_auth_loginOtpMaximum_error)
                setPositiveButton(R.string.ok, null)
              }
              .create().show()
          }
          is OtpTimerEvent -> {
            DialogView(context)
              .apply {
                // The remaining time is rounded up to whole minutes
                val updateErrorMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                  context.getString(
                    R.string.view_auth_enter_otp_login_too_many_attempts,
                    RelativeDateTimeFormatter.getInstance().format(
                      ceil(event.millis.toDouble() / 60),
                      RelativeDateTimeFormatter.Direction.NEXT,
                      RelativeDateTimeFormatter.RelativeUnit.MINUTES
                    )
                  ) else context.getString(R.string.view_auth_enter_otp_too_many_attempts)
                setMessage(updateErrorMessage)
                setPositiveButton(R.string.ok, ClearPinOnClickListener(this@AuthEnterOtpView, 2))
              }
              .create().show()
          }
          is LoginEvent -> {
            DialogView(context)
              .apply {
                setMessage(R.string.view_auth_enter_otp_login_failed)
                // The event is handed to the listener, so the OK action can depend on the failed
                // login.
                setPositiveButton(R.string.ok, LoginDialogListener(event, this))
              }
              .create().show()
          }
          is ResendEnabledEvent -> {
            // Both outcomes put the support address into the message, and only the string resource
            // changes with event.enabled.
            showDialog(
              context = context,
              title = context.getString(R.string.view_auth_enter_otp_resend_title),
              message = if (event.enabled) context.getString(
                R.string.view_auth_enter_otp_resend_progress,
                context.getString(R.string.user_supportEmail)
              )
              else context.getString(
                R.string.view_auth_enter_otp_resend_failed,
                context.getString(R.string.user_supportEmail)
              )
            )
          }
          is UnknownErrorEvent ->
            DialogView(context)
              .apply {
                setMessage(R.string.view_auth_enter_otp_unknown_error)
                setPositiveButton(R.string.ok, null)
              }
              .create().show()

          is ErrorEvent ->
            DialogView(context)
              .apply {
                // The message text is built from the error and the context.
                setMessage(y3_2.a(event.error, context))
                setPositiveButton(R.string.ok, null)
              }
              .create().show()

        }
      }.launchIn(lifecycleScope)
    }
  }

  // Inflates the layout and collects its views; the first missing view is reported
  private fun bindView(): AuthEnterOtpBinding {
    // Passing this as the root attaches the inflated children directly to this LinearLayout.
    LayoutInflater.from(context).inflate(R.layout.view_auth_enter_otp, this)

    // The cast is unchecked, so a view of the wrong type fails later at its first typed use rather
    // than here. Only a null result throws, and the exception names the view by its resource name.
    fun <T : View> requireView(id: Int): T =
      (a5_2.a(id, this) as T?)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    // This check and the image-view check only confirm the view exists. Neither result goes into
    // the binding.
    requireView<ConstraintLayout>(R.id.auth_enter_otp_content_view)
    val titleView = requireView<TextView>(R.id.auth_enter_otp_title_view)
    val actionView = requireView<MaterialButton>(R.id.auth_enter_otp_action_view)
    requireView<ImageView>(R.id.auth_enter_otp_image_view)
    val listView = requireView<EnterPinView>(R.id.auth_enter_otp_list_view)
    val emptyView = requireView<ImageButton>(R.id.auth_enter_otp_empty_view)
    val circularProgressView = requireView<CircularProgressIndicator>(R.id.auth_enter_otp_progress_view)
    val buttonView = requireView<MaterialButton>(R.id.auth_enter_otp_button_view)
    val labelView = requireView<TextView>(R.id.auth_enter_otp_label_view)
    val footerView = requireView<TextView>(R.id.auth_enter_otp_footer_view)
    val toolbarView = requireView<AuthToolbarView>(R.id.auth_enter_otp_toolbar_view)
    // The binding holds the root plus nine views, and the nine are fixed at construction.
    return AuthEnterOtpBinding(
      this,
      titleView,
      actionView,
      listView,
      emptyView,
      circularProgressView,
      buttonView,
      labelView,
      footerView,
      toolbarView
    )
  }

}
