package profile

import com.syrefen.ViewMode
import com.syrefen.profile.ui.edit.EditProfileKey

/**
 * The profile editor feature: the key of the screen that edits the attendee's profile in an event,
 * as the dashboard's profile card and the menu's profile component open it.
 */
class ProfileEditorFeature {

    fun createProfileEditor(eventId: Long, mode: ViewMode = ViewMode.Default): Any = EditProfileKey(eventId, mode, false)
}
