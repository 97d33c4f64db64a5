package com.syrefen.profile.ui.info

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.ProfileEditorFeature

/**
 * Where the personal info leads: the menu, or on to the welcome screen of the event
 * [screenArgument], whose profile screens ([screens], as the welcome router reads them) are
 * resolved before it opens.
 */
class PersonalInfoRouter(val context: Context, val screenArgument: Long) : KoinComponent {

    val screens by inject<ProfileEditorFeature>()
}
