/*
 * Builds and runs the profile editing screen as a vertical LinearLayout around an inflated layout.
 * setData fills that layout with one view per profile field, grouped under headers, and one row
 * per action button. It also wires each field view's changes and clicks to callback objects that
 * hold this view. The presenter must be assigned before any lifecycle callback or photo result,
 * and onResume binds it again each time. The last image, phone and email views built are kept in
 * fields so that PhotoPickListener and updateRequiredState can reach them. onExit closes the open
 * dialogs.
 */
package com.syrefen.profile.ui.edit

import android.animation.ObjectAnimator
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.H_2

import actions.FieldValueAction
import android.app.Dialog
import callbacks.FieldCallback
import com.syrefen.R
import com.syrefen.ViewMode
import com.syrefen.attendees.ui.pager.DispatchingClickListener
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.Options as PickerOptions
import com.syrefen.mediapicker.TakeImage
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.attachAccessibilityDelegate
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.b5_2
import dialogs.SlotDialog
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.profile.fields.EmailFieldView
import app.profile.fields.FieldValueListener as HiddenByUserListener
import app.profile.fields.ImageFieldView
import app.profile.fields.PhoneFieldView
import app.profile.fields.TextFieldView
import databinding.EditProfileBinding

import kotlin.NoWhenBranchMatchedException

class EditProfileView(
    context: ContextThemeWrapper
) : LinearLayout(context), ProfileEditContract, FlowNavigator, ScreenViewEventSource, KoinComponent, LifecycleOwner {

    val lifecycleOwner = FlowLifecycleOwner()

    /**
     * Forwards to lifecycleOwner, so the view and that owner always report the same lifecycle
     * state.
     */
    override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is created
     * before binding and the init block. Pick results and errors arrive in PhotoPickListener,
     * which holds this view.
     */
    val photoPicker = MediaPicker(
            context,
            "profile.picker",
            PickerOptions(TakeImage.CameraFacing.FRONT, true, false),
            this,
            PhotoPickListener(this)
    )

    /**
     * Inflated with this view as parent, so the layout's views become children of this
     * LinearLayout. It has to be declared above init because init reads binding.
     */
    val binding: EditProfileBinding = EditProfileBinding.inflate(LayoutInflater.from(getContext()), this)

    override val screenViewEvent = ScreenViewEvent("Profile: Edit profile", null)

    override fun getKoin(): Koin = C5.a()

    /**
     * Must be assigned before onEnter, onResume or a photo pick result, because all of them read
     * it. Reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: EditProfilePresenter

    init {
        id = R.id.screenEditProfile
        orientation = VERTICAL
        attachAccessibilityDelegate()

        binding.toolbar.setNavigationOnClickListener(EditProfileClickListener(this, 1))

        // Until progress is reported, the progress text is formatted with 0 as its argument.
        binding.progressText.text = context.getString(2131951968, 0)

        binding.actionButton.setOnClickListener(EditProfileClickListener(this, 0))
    }

    /**
     * onExit closes and clears alertDialog and dialog, but it does not touch photoActionDialog.
     */
    var alertDialog: SessionsBottomSheet? = null
    var dialog: SlotDialog? = null
    /**
     * These hold the last email and phone views built by setData. updateRequiredState changes
     * nothing unless both are non-null and both have field ids.
     */
    internal var textField: EmailFieldView? = null
    internal var phoneField: PhoneFieldView? = null
    var photoActionDialog: Dialog? = null
    /**
     * Holds the last image view built by setData. PhotoPickListener writes the picked photo's URL
     * into it and skips that step when it is null.
     */
    var imageField: ImageFieldView? = null

    override fun onEnter() {
        kotlinx.coroutines.D_2.k((presenter as EditProfilePresenter).scope.coroutineContext)
        // Any open soft keyboard is dismissed as the screen is entered.
        hideKeyboard()
    }

    /**
     * The presenter is bound again on every resume, the phone in the country picked in the country
     * selector, if any (this view is kept while the selector is shown).
     */
    override fun onResume() {
        (flow.a_2.d(context, countrycode.CountryCodeScope::class.java, "country-code-scope") as? countrycode.CountryCode)
            ?.let((presenter as EditProfilePresenter)::onCountryPicked)
        (presenter as EditProfilePresenter).bind(this)
    }

    override fun onPause() {
    }

    /**
     * The safe calls let onExit run when no dialog is open. Clearing the fields afterwards keeps a
     * second onExit from cancelling or dismissing the same dialog again.
     */
    override fun onExit() {
        dialog?.cancel()
        dialog = null

        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onRemove() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A back-press handler is added each time the view is attached to a window.
        addBackPressedHandler(this, EditProfileCallback(this, 6))
    }

    override suspend fun prepare(): Any? {
        // Nothing has to load before the screen is shown, so preparation finishes at once with
        // Unit.
        return Unit
    }

    fun setData(profileData: ProfileData) {
        val container = binding.fieldsContainer
        // Clearing first makes setData a full rebuild, so a second call replaces the fields
        // instead of appending a second copy.
        container.removeAllViews()

        // Groups and fields are added in list order, with each group's header view placed directly
        // before its field views.
        for (group in profileData.groups) {
            container.addView(b5_2.g(context, group.title, group.icon))

            for (field in group.fields) {
                val values = profileData.values

                // This when has no else branch, so a field whose type matches no branch is skipped
                // and gets no view.
                when (field) {
                    is ImageFieldModel -> {
                        val fieldValue = values.getField(field.id)
                        val onClick = EditProfileCallback(this, 7)
                        val onImageChanged = EditProfileCallback(this, 8)
                        val view = ImageFieldView(context)
                        view.field = field
                        // The stored value must be a String or null, otherwise the cast throws
                        // ClassCastException.
                        view.imageUrl = fieldValue.value as String?
                        view.onImageChangedListener = coil.compose.x_2(fieldValue, onImageChanged, field, 18)
                        // No click listener is set here for read-only image fields.
                        if (!field.readOnly) {
                            view.setOnClickListener(DispatchingClickListener(17, onClick, fieldValue))
                        }
                        imageField = view

                        container.addView(view)
                    }

                    is PhoneFieldModel -> {
                        val fieldValue = values.getField(field.id)
                        val onPhoneChanged = EditProfileValueCallback(this, profileData, 0)
                        val onCountryClick = EditProfileCallback(this, 2)
                        val view = PhoneFieldView(context)
                        view.field = field
                        // A null value falls back to PhoneFieldView.EMPTY_PHONE, so the view is
                        // never given a null phone. A value of any other type makes the cast
                        // throw.
                        view.phone = fieldValue.value as PhoneNumber? ?: PhoneFieldView.EMPTY_PHONE
                        view.valueIsHiddenByUser = fieldValue.hiddenByUser
                        view.setOnCountryClickListener(onCountryClick)
                        view.setOnPhoneChangedListener(PhoneValueAction(fieldValue, view, onPhoneChanged, field, 4))
                        view.setValueVisibilityListener(HiddenByUserListener(fieldValue, 1))
                        phoneField = view

                        container.addView(view)
                    }

                    is EmailField -> {
                        val fieldValue = values.getField(field.id)
                        val onValueChanged = EditProfileValueCallback(this, profileData, 1)
                        val view = EmailFieldView(context)
                        view.field = field
                        view.value = fieldValue.value as CharSequence?
                        view.valueIsHiddenByUser = fieldValue.hiddenByUser
                        view.setValueListener(EmailValueAction(2, fieldValue, onValueChanged))
                        view.setValueVisibilityListener(HiddenByUserListener(fieldValue, 0))
                        textField = view

                        container.addView(view)
                    }

                    is SingleLineField -> {
                        val fieldValue = values.getField(field.id)
                        val onValueChanged = EditProfileCallback(this, 3)
                        // All three text kinds share TextFieldView and differ only in their
                        // integer tags and in the last bind argument. Only LinkField sets that
                        // argument, to an action that carries the value and a click callback.
                        val view = TextFieldView(context)
                        view.bind(
                                field,
                                fieldValue.value as CharSequence?,
                                coil.compose.x_2(fieldValue, onValueChanged, field, 16),
                                FieldCallback(field, 10),
                                null
                        )
                        container.addView(view)
                    }

                    is MultiLineField -> {
                        val fieldValue = values.getField(field.id)
                        val onValueChanged = EditProfileCallback(this, 4)
                        val view = TextFieldView(context)
                        view.bind(
                                field,
                                fieldValue.value as CharSequence?,
                                coil.compose.x_2(fieldValue, onValueChanged, field, 17),
                                FieldCallback(field, 11),
                                null
                        )
                        container.addView(view)
                    }

                    is LinkField -> {
                        val fieldValue = values.getField(field.id)
                        val onValueChanged = EditProfileCallback(this, 5)
                        val onLinkClick = EditProfileCallback(this, 0)
                        val view = TextFieldView(context)
                        view.bind(
                                field,
                                fieldValue.value as CharSequence?,
                                coil.compose.x_2(fieldValue, onValueChanged, field, 15),
                                FieldCallback(field, 9),
                                FieldValueAction(28, fieldValue, onLinkClick)
                        )
                        container.addView(view)
                    }
                }
            }
        }


        val actions = binding.actionsContainer
        // The actions container is cleared like the fields container. A header built from a string
        // and a drawable resource then goes in before the buttons.
        actions.removeAllViews()
        actions.addView(b5_2.g(context, context.getString(2131951958), b5_2.f(context, 2131231988)))

        for (button in profileData.buttons) {
            val onClick = EditProfileCallback(this, 1)
            // Inflating with attachToRoot false gives the row the container's layout params
            // without adding it. The explicit addView then adds the rows in button order.
            val view = LayoutInflater.from(actions.context).inflate(2131558544, actions, false) as TextView
            view.text = context.getString(button.titleResId)

            // Each row's listener is built with that row's own button together with a click
            // callback.
            val listener = DispatchingClickListener(16, onClick, button)

            view.setOnClickListener(listener)

            actions.addView(view)
        }

        // The fields view fades in only after every field and button row is in place.
        binding.fieldsView.fadeInWithDefaults()
    }

    /**
     * Only the country of each phone view is replaced, and the typed number stays. For example, a
     * view showing country A with digits entered, given a value with country B, ends up with
     * country B and the same digits. Only direct children of fieldsContainer are checked. A view
     * without a field id, or with a null new value, is left alone.
     */
    fun setPhoneData(values: EditProfileValues) {
        val container = binding.fieldsContainer
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val childAt = container.getChildAt(i)

            if (childAt is PhoneFieldView) {
                val id = childAt.field?.id
                if (id != null) {
                    val newPhone = values.getField(id).value as PhoneNumber?
                    if (newPhone != null) {
                        childAt.phone = childAt.phone.copy(country = newPhone.country)
                    }
                }
            }
        }
    }

    /** Animates the progress indicator to the given value. */
    fun setProgress(value: Int) {
        // With a single value, ObjectAnimator starts from the indicator's current progress, which
        // it reads through the progress getter and setter. It eases toward value over 500 ms, and
        // the update listener is called on every frame.
        val animator = ObjectAnimator.ofInt(binding.progressIndicator, "progress", value)
        animator.duration = 500L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(EditProfileAnimatorListener(this))
        animator.start()
    }

    fun showError(error: CharSequence) {
        val builder = H_2.j(context, "getContext(...)", context, 0)
        builder.setMessage(error)
        H_2.A(builder, 2131951892, null, "setPositiveButton(textId, null)").show()
    }

    fun setViewMode(viewMode: ViewMode) {
        with(binding) {
            // The branches depend on ViewMode's declaration order, so reordering the enum changes
            // which toolbar setup each mode gets. Ordinals 0 and 2 show navigation with different
            // icons, 1 hides it, and any further constant throws NoWhenBranchMatchedException.
            when (viewMode.ordinal) {
                0 -> {
                    toolbar.setNavigationVisible(true)
                    toolbar.setNavigationIcon(2131231447)
                }
                1 -> toolbar.setNavigationVisible(false)
                2 -> {
                    toolbar.setNavigationVisible(true)
                    toolbar.setNavigationIcon(2131232369)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    private fun hideKeyboard() {
        // From API 30 the window insets controller hides the IME. Older versions fall back to
        // InputMethodManager with this view's window token, and nothing happens if that service is
        // unavailable.
        if (Build.VERSION.SDK_INT >= 30) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val manager = ContextCompat.getSystemService(context, InputMethodManager::class.java)

            if (manager != null) {
                manager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * The phone becomes required only when neither the email nor the phone has a value. Both empty
     * gives true, and either one filled gives false. If the phone view, the email view or either
     * field id is missing, the flag keeps its old value.
     */
    fun updateRequiredState(profileData: ProfileData) {
        with(phoneField) {
            if (this != null) {
                val phoneId = this.field?.id
                val textId = textField?.field?.id

                if (phoneId != null && textId != null) {
                    this.required = !profileData.values.hasValue(textId) && !profileData.values.hasValue(phoneId)
                }
            }
        }
    }
}
