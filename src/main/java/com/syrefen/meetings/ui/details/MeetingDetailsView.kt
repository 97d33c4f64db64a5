/*
 * An Android screen view for meeting details that inflates its layout binding, routes input,
 * focus, editor, click and refresh events to listener objects that hold this view, and shows a
 * loading indicator as soon as it is built. The presenter must be assigned before onResume or
 * onEnter runs. onResume binds the presenter to the view, and onEnter cancels the presenter's
 * running coroutines, clears its view and hides the keyboard. The remaining public methods are
 * called to fade blocks out, show an error dialog, or set labels, highlight state and the editable
 * theme text.
 */
package com.syrefen.meetings.ui.details

import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.meetings.R
import com.syrefen.ui.text.TimeFormat
import com.syrefen.view.attachAccessibilityDelegate
import com.syrefen.view.fadeIn
import com.syrefen.view.fadeOut
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding2.MeetingDetailsBinding
import flow.o_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.cancelChildren

class MeetingDetailsView(
    context: o_2
) : LinearLayout(context, null, 0),
    FlowNavigator,
    ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Meetings: Details", null)

    val binding = MeetingDetailsBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both formatters use GMT, so a date and time are shown in UTC whatever the device zone is.
     * For example, a Date at 23:30 UTC stays on that day even on a device set to UTC+2.
     */
    private val dateFormat = SimpleDateFormat(context.getString(R.string.meetings_details_invitation_date_template), Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }
    private val timeFormat = TimeFormat(context, R.string.meetings_details_invitation_time_template).apply { timeZone = TimeZone.getTimeZone("GMT") }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so onEnter
     * and onResume depend on it being set first.
     */
    lateinit var presenter: MeetingDetailsPresenterBase

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        attachAccessibilityDelegate()

        binding.inputField.addTextChangedListener(DetailsTextWatcher(this))

        binding.inputField.onFocusChangeListener = DetailsFocusListener(this)
        binding.inputField.setOnEditorActionListener(DetailsEditorActionListener(this))

        // Each block root gets its own listener with a distinct integer, and the listener receives
        // that number along with this view.
        binding.headerBinding.root.setOnClickListener(DetailsClickListener(this, 4))
        binding.detailsBinding.root.setOnClickListener(DetailsClickListener(this, 5))
        binding.footerBinding.root.setOnClickListener(DetailsClickListener(this, 6))
        binding.contentBinding.root.setOnClickListener(DetailsClickListener(this, 7))

        binding.secondaryButton.setOnClickListener(DetailsClickListener(this, 3))

        binding.errorView.setOnRefreshListener(DetailsRefreshListener(this))

        // The progress indicator stays visible from construction until resetAndHideDetailsBlock
        // stops and fades it.
        binding.loadingView.showProgress()
        binding.loadingView.fadeIn()
    }

    // Detaches the presenter from this view and hides the soft keyboard.
    override fun onEnter() {
        // The cast throws ClassCastException if the presenter is any other
        // MeetingDetailsPresenterBase subclass.
        val detailsPresenter = presenter as MeetingDetailsPresenter
        // cancelChildren stops the running child jobs but leaves each scope's own job active, so
        // later launches in these scopes still run.
        detailsPresenter.model.scope.coroutineContext.cancelChildren()
        detailsPresenter.scope.coroutineContext.cancelChildren()
        detailsPresenter.view = null
        // windowInsetsController is null while the view is detached, and in that case nothing is
        // hidden.
        if (Build.VERSION.SDK_INT >= 30) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * This repeats the cast that onEnter uses, so the same presenter type is required.
     */
    override fun onResume() {
        (presenter as MeetingDetailsPresenter).bind(this)
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override suspend fun prepare() {
    }

    fun hideInvitationBlock() {
        binding.container.fadeOut()
    }

    fun hideReplyBlock() {
        binding.placeholderView.fadeOut()
    }

    fun hideNotesBlock() {
        binding.errorView.fadeOut()
    }

    fun resetAndHideDetailsBlock() {
        binding.loadingView.hideProgress()
        binding.loadingView.fadeOut()
    }

    fun hideActionButtons() {
        binding.actionsLayout.fadeOut()
        binding.separator.fadeOut()
    }

    fun showError(error: ErrorMessage) {
        // A null button listener still dismisses the dialog when Close is tapped.
        MaterialAlertDialogBuilder(context).setMessage(error.message).setPositiveButton(R.string.commons_dialogs_close, null).show()
    }

    fun setDate(date: Date) {
        binding.headerBinding.label.text = context.getString(R.string.meetings_details_invitation_date_details_template, dateFormat.format(date), timeFormat.format(date)).format()
    }

    fun setDateHighlighted(highlighted: Boolean) {
        // The activated state lets state-list drawables and colours switch the icon and label
        // together.
        binding.headerBinding.icon.isActivated = highlighted
        binding.headerBinding.label.isActivated = highlighted
    }

    fun setLocation(location: String) {
        binding.footerBinding.label.text = location
    }

    fun setLocationHighlighted(highlighted: Boolean) {
        binding.footerBinding.icon.isActivated = highlighted
        binding.footerBinding.label.isActivated = highlighted
    }

    fun setPositiveButtonEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    fun setTheme(theme: String) {
        binding.inputField.setText(theme)
        // Placing the selection at the text length puts the cursor after the last character, so
        // "Budget" puts it at index 6.
        binding.inputField.setSelection(theme.length)
    }

    fun setThemeEditable(editable: Boolean) {
        binding.inputField.isEnabled = editable
    }
}
