/*
 * Serves as one click listener class for many unrelated views. Each instance holds a target and a
 * mode fixed at construction, and onClick runs the branch for that mode and casts target to the
 * type it expects. Most branches forward to a method on the target, its view model or its
 * presenter. A few do the work inline: toggling password masking, expanding text, changing player
 * track selection or switching screen orientation. A target that does not match its mode's type
 * throws ClassCastException on click.
 */
package app.menu2

import com.syrefen.R
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import app.tasks2.AttendeesPresenter
import app.tasks2.MessageWithAuthorItem
import app.tasks2.PasswordFieldItem
import R.FallbackCaptureMetadata
import com.syrefen.courses.Courses
import com.syrefen.courses.CoursesView
import com.syrefen.courses.CoursesViewModel2
import com.syrefen.feeds.ui.feed.FeedView
import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import com.syrefen.language.ui.LanguageSelectorDialog
import com.syrefen.mediaviewer.MediaViewerView
import com.syrefen.mediaviewer.pip.VideoOverlayView
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.polls.ui.polls.Polls
import com.syrefen.polls.ui.polls.PollsPresenterImpl
import com.syrefen.polls.ui.polls.PollsTabView
import com.syrefen.profile.ui.card.ProfileCardPresenter
import com.syrefen.profile.ui.card.ProfileCardView2
import com.syrefen.service.BranchInvoker
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.recycler.modules.ExpandableTextLayout
import com.syrefen.ui.schedule.tags.ScheduleTagItem
import com.syrefen.ui.schedule.tags.button.ScheduleFilterView
import com.syrefen.view.dispatchBackPressed
import com.syrefen.web.js.NavButtonClickListener
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import com.google.android.material.snackbar.p_2
import com.kizitonwose.calendar.core.CalendarDay
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveFragmentImplNew
import com.belrozo.videobox.confapp.meeting.immersive.share.ZmImmersiveShareCoverView
import com.belrozo.videobox.conference.ui.fragment.DriveUIFragmentProxy
import com.belrozo.videobox.fragment.settings.h_2
import com.belrozo.videobox.view.mm.IMVirtualBkgBottomView
import com.belrozo.videobox.view.sip.SipConnectAlertView
import compat.ContextServices
import kotlinx.coroutines.flow.MutableStateFlow as Z_2
import playerui.AttachmentNone
import playerui.ChatMessagesModel
import playerui.NotificationSettingsEntity
import playerui.PanelAnimator

/**
 * target is typed Any so one class can serve every mode; the creator must pair it with the
 * matching mode, as MenuItemView does with mode 0.
 */
class MenuClickDispatcher(
    val target: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any mode outside 0 to 28, negative values included, falls into the final else, so such
        // an instance needs a SipConnectAlertView target.
        when (mode) {
            0 -> MenuItemView.invokeItem(target as MenuItemView)
            1 -> {
                val item = target as MessageWithAuthorItem
                val editText = item.editText
                // A null field makes this click do nothing; otherwise the text is cleared and the
                // icon state refreshed.
                if (editText != null) {
                    editText.text?.clear()
                    item.refreshIconState()
                }
            }
            2 -> (target as AttendeesPresenter).onFirstButtonClick()
            3 -> {
                val item = target as PasswordFieldItem
                val editText = item.editText
                if (editText != null) {
                    // The caret position is read before the transformation changes and set again
                    // afterwards, so toggling visibility keeps the cursor in place; a negative
                    // selection end is not restored.
                    val selectionEnd = editText.selectionEnd
                    val current = item.editText
                    // An active PasswordTransformationMethod is removed to reveal the text; any
                    // other method, or none, gets masking applied.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        item.editText.transformationMethod = null
                    } else {
                        item.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        item.editText.setSelection(selectionEnd)
                    }
                    item.refreshIconState()
                }
            }
            4 -> {
                val layout = target as ExpandableTextLayout
                // The flag flips first, so everything below sees the new state; the button uses
                // one string resource when expanding and another when collapsing.
                val wasExpanded = layout.expanded
                layout.expanded = !wasExpanded
                layout.expandButton.setText(if (!wasExpanded) 2131951906 else 2131951905)
                if (layout.expanded) {
                    val expandedHeight = layout.expandedHeight
                    // The text view gets the full expanded height minus extraHeight, while the
                    // layout itself takes the whole expanded height.
                    layout.textView.maxHeight = expandedHeight - layout.extraHeight
                    layout.layoutParams.height = expandedHeight
                } else {
                    // Shrink the layout back so the text only takes its collapsed height
                    val collapsedHeight = layout.height + layout.collapsedTextHeight - layout.textView.height
                    layout.textView.maxHeight = collapsedHeight - layout.extraHeight
                    layout.layoutParams.height = collapsedHeight
                }
                layout.requestLayout()
                // The listener gets the negation of the new state, i.e. the value from before this
                // click: true right after collapsing.
                layout.expandListener?.onToggle(layout.textView, !layout.expanded)
            }
            5 -> ChatMessagesModel.handleClick(target as ChatMessagesModel)
            6 -> {
                val controls = (target as AttachmentNone).owner
                val player = controls.player
                // Acts only when a player exists and reports command 29 available; otherwise
                // nothing changes and the settings window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = controls.player.getTrackSelectionParameters()
                    // Clears overrides for track type 1 and enables that type, then writes the new
                    // label into slot 1 of the adapter's subtexts before closing the window.
                    controls.player.setTrackSelectionParameters(
                        parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    )
                    val string = controls.resources.getString(2131952062)
                    (controls.settingsAdapter.subtexts as Array<String>)[1] = string
                    controls.settingsWindow.dismiss()
                }
            }
            7 -> {
                val holder = target as NotificationSettingsEntity
                // Rows 0 and 1 each open their own settings list at the same anchor; any other
                // position, a negative one included, only closes the window.
                val position = holder.bindingAdapterPosition
                val controls = holder.owner
                val anchor = controls.anchorView
                if (position == 0) {
                    controls.showSettingsList(controls.primaryAdapter, anchor)
                } else if (position == 1) {
                    controls.showSettingsList(controls.secondaryAdapter, anchor)
                } else {
                    controls.settingsWindow.dismiss()
                }
            }
            8 -> {
                val controls = (target as AttachmentNone).owner
                val player = controls.player
                // Same player check as mode 6, but this clears overrides for track type 3 and
                // resets the text selection, with no subtext update.
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = controls.player.getTrackSelectionParameters()
                    controls.player.setTrackSelectionParameters(
                        parameters.buildUpon().clearOverridesOfType(3).resetTextSelection().build()
                    )
                    controls.settingsWindow.dismiss()
                }
            }
            9 -> {
                val animator = target as PanelAnimator
                // Reset runs on every click before either animator starts; a view whose id matches
                // neither button is reset and nothing is animated.
                animator.reset()
                if (v.id == R.id.expand_all) {
                    animator.expandAnimator.start()
                } else if (v.id == R.id.collapse_all) {
                    animator.collapseAnimator.start()
                }
            }
            // Modes 10, 11 and 15 need the view model to be the concrete class named in the cast;
            // any other implementation fails the cast.
            10 -> ((target as CoursesView).viewModel as CoursesViewModel2).requestCourses(Courses.Operation.RELOAD)
            11 -> ((target as FeedView).viewModel as FeedViewModelImpl).refresh()
            12 -> (target as LanguageSelectorDialog).dismiss()
            13 -> {
                val helper = (target as MediaViewerView).orientationHelper
                // The current orientation is read as a number from the flow's value; 1 selects the
                // first branch and every other value the second.
                val orientation = ((helper.orientationFlow.u as Z_2<*>).value as Number).toInt()
                val state = helper.orientationState
                val activity = helper.activity
                if (orientation == 1) {
                    // In each branch auto-rotate decides the requested orientation, and the sensor
                    // flag for the chosen side is true only when auto-rotate is on; otherwise both
                    // flags are false.
                    if (helper.isAutoRotateEnabled()) {
                        activity.requestedOrientation = 6
                        helper.sensorLandscape = true
                        helper.sensorPortrait = false
                    } else {
                        activity.requestedOrientation = 0
                        helper.sensorLandscape = false
                        helper.sensorPortrait = false
                    }
                    state.l(null, 2)
                } else {
                    if (helper.isAutoRotateEnabled()) {
                        activity.requestedOrientation = 7
                        helper.sensorPortrait = true
                        helper.sensorLandscape = false
                    } else {
                        activity.requestedOrientation = 1
                        helper.sensorLandscape = false
                        helper.sensorPortrait = false
                    }
                    state.l(null, 1)
                }
            }
            14 -> {
                val overlay = target as VideoOverlayView
                overlay.viewModel.close()
                k5_2.b(overlay.context).b()
            }
            15 -> ((target as PollsTabView).viewModel as PollsPresenterImpl).perform(Polls.Operation.REFRESH)
            16 -> {
                val details = ((target as ProfileCardView2).presenter as ProfileCardPresenter).details
                details.menuResetter.value as MenuFlowResetter
                MenuFlowResetter.reset(details.flowContext)
            }
            17 -> (target as p_2).dispatchDismiss(3)
            18 -> {
                val toolbar = target as Toolbar
                // From API 30 the keyboard is hidden through the window insets controller, and the
                // call is skipped when that controller is null; older versions use
                // InputMethodManager with the view's window token.
                if (Build.VERSION.SDK_INT >= 30) {
                    toolbar.windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    val manager = ContextServices.getSystemService(toolbar.context, InputMethodManager::class.java)
                    manager?.hideSoftInputFromWindow(toolbar.windowToken, 0)
                }
                // Back is dispatched on every click after the keyboard request, whether or not a
                // keyboard was showing.
                dispatchBackPressed(toolbar)
            }
            19 -> {
                val holder = target as androidx.compose.foundation.pager.o_2
                val day = holder.calendarDay as CalendarDay
                (holder.w as BranchInvoker).invoke(day)
            }
            20 -> {
                val presenter = (target as ScheduleFilterView).presenter as androidx.compose.ui.text.platform.j
                val metadata = presenter.w as FallbackCaptureMetadata
                // Builds a ScheduleTagItem from the metadata's tag id and name, with false as its
                // last argument, and passes it to the object obtained for the metadata's flow
                // context.
                flow.a_2.c(metadata.flowContext as flow.o_2)
                    .e(ScheduleTagItem(metadata.tagId, metadata.tagName as String, false))
            }
            // Modes 21 and 22 run the same handler, each passing on the clicked view.
            21 -> (target as NavButtonClickListener).invoke(v)
            22 -> (target as NavButtonClickListener).invoke(v)
            23 -> {
                (target as com.google.android.material.datepicker.p_2).R3()
            }
            // From here on, each mode calls the target class's static helper with both the target
            // and the clicked view.
            24 -> ZmImmersiveFragmentImplNew.R3(target as ZmImmersiveFragmentImplNew, v)
            25 -> ZmImmersiveShareCoverView.l(target as ZmImmersiveShareCoverView, v)
            26 -> DriveUIFragmentProxy.b(target as DriveUIFragmentProxy, v)
            27 -> h_2.i_2.d(target as h_2, v)
            28 -> IMVirtualBkgBottomView.i(target as IMVirtualBkgBottomView, v)
            else -> SipConnectAlertView.a(target as SipConnectAlertView, v)
        }
    }
}
