/*
 * Routes a dialog button press to one of several actions, chosen by the integer type given at
 * construction, so one listener class serves many dialogs. The target is held as Any and cast in
 * onClick to the class that its type code expects. A mismatched pair throws ClassCastException
 * only when the button is pressed, not when the listener is built. The dialog and the pressed
 * button are ignored, so every button wired to one instance runs the same action.
 */
package com.syrefen.auth.common.logininput

import android.content.DialogInterface
import app.syrefen.callbacks.LazyAction
import com.syrefen.chats.ui.chat.group.CatalogImage
import com.syrefen.chats.ui.chat.group.ChatGroupAction
import com.syrefen.feeds.ui.posts.PostDeleteAction
import com.syrefen.feeds.ui.posts.PostEditAction
import com.syrefen.profile.ui.card.ProfileCardPresenter
import com.syrefen.profile.ui.card.ProfileCardView2
import com.syrefen.ui.splash.BindLauncher
import com.syrefen.zoom.ZoomMeetingActivity
import com.syrefen.zoom.ZoomRegisterDialogFragment
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import app.chats.db.ProviderFunction
import us.zoom.sdk.ZoomSDK

class DialogClickListener(private val target: Any, private val type: Int) :
    DialogInterface.OnClickListener {

    companion object {

        private const val TYPE_LAUNCH_BIND = 0
        private const val TYPE_AUTOFILL = 1
        private const val TYPE_PHOTO_OPTION = 2
        private const val TYPE_DELETE_CHAT_BACKGROUND = 3
        private const val TYPE_DELETE_CHAT_BACKGROUND_CHECK = 4
        private const val TYPE_DELETE_POST = 5
        private const val TYPE_DELETE_POST_IMAGE = 6
        private const val TYPE_EDIT_POST = 7
        private const val TYPE_LOGOUT = 8
        private const val TYPE_TRACK_PROFILE = 9
        private const val TYPE_CHOOSE_VIEW = 10
        private const val TYPE_LEAVE_MEETING = 11
    }

    override fun onClick(dialog: DialogInterface?, button: Int) {
        when (type) {
            TYPE_LAUNCH_BIND -> (target as LazyAction).invoke()
            TYPE_AUTOFILL -> (target as PhoneAutofillAction).invoke()
            TYPE_PHOTO_OPTION -> (target as CatalogImage).invoke()
            TYPE_DELETE_CHAT_BACKGROUND -> (target as CatalogImage).invoke()
            TYPE_DELETE_CHAT_BACKGROUND_CHECK -> (target as ChatGroupAction).invoke()
            TYPE_DELETE_POST -> (target as PostDeleteAction).invoke()
            TYPE_DELETE_POST_IMAGE -> (target as PostDeleteAction).invoke()
            TYPE_EDIT_POST -> (target as PostEditAction).invoke()
            TYPE_LOGOUT -> (target as ProviderFunction).invoke()
            // Unlike the other codes, this one invokes nothing on the target itself: it reaches
            // through the target's presenter to that presenter's view host and triggers a back
            // press there.
            TYPE_TRACK_PROFILE -> {
                val viewModel = target as ProfileCardView2
                val presenter = viewModel.presenter as ProfileCardPresenter
                i5_2.b(presenter.view.host).onBackPressed()
            }
            TYPE_CHOOSE_VIEW -> (target as BindLauncher).invoke()
            // The activity's leaveHandler is told to leave first, then the SDK singleton's meeting
            // service leaves the current meeting; the else branch repeats the same pair for the
            // register dialog fragment.
            TYPE_LEAVE_MEETING -> {
                val view = (target as ZoomMeetingActivity)
                view.leaveHandler.leave()
                val zoomSDK = ZoomSDK.getInstance()
                zoomSDK.meetingService.leaveCurrentMeeting(false)
            }
            else -> {
                val fragment = target as ZoomRegisterDialogFragment
                fragment.leaveHandler.leave()
                val zoomSDK = ZoomSDK.getInstance()
                zoomSDK.meetingService.leaveCurrentMeeting(false)
            }
        }
    }
}
