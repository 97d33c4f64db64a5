/*
 * Chooses the actions shown after sign-in from the event's settings and whether the profile is
 * confirmed. It returns them in an AuthAction together with profile.code. HelpAction's text
 * resource takes a dependency that Koin's get() supplies through the aliased KoinComponent.
 */
package com.syrefen.auth.common.state

import com.syrefen.R
import org.koin.core.component.KoinComponent as a_2
import org.koin.core.component.get
import com.syrefen.profile.data.Profile
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

class PostAuthActionUseCase(
        private val settingsUseCase: EventAuthSettingsUseCase
) : a_2 {

  suspend operator fun invoke(eventId: Long, profile: Profile, eventName: CharSequence?): AuthAction =
      withContext(M_2.b) {
        // Branch order matters here. Events that don't require sign-in get go-back and update
        // actions even for unconfirmed profiles, and only after that does confirmation decide.
        val actions = when {
          settingsUseCase.isAuthRequired(eventId).not() -> listOf(
              GoBackAction(R.string.auth_actions_go_back.asTextResource()),
              UpdateAuthDataAction(eventId, profile)
          )
          // For example, a confirmed profile on a closed registration gets two actions. On an open
          // registration it gets three, with OpenEventAction added last.
          profile.confirmed -> listOf(
              RegisterAction(eventId),
              RegistrationPassedAction(R.string.auth_actions_confirmed_skipped.asTextResource())
          ).let { list ->
            val profileSettings = settingsUseCase.settings(eventId)

            // This reads the settings a second time, after isAuthRequired already fetched them.
            if (profileSettings?.closed == true)
              list
            else
              list.plus(OpenEventAction(R.string.auth_actions_open_event.asTextResource()))
          }
          else -> listOf(
              RegistrationFailedAction(eventId, profile.id),
              ResendConfirmationAction(R.string.auth_actions_send_confirmation.asTextResource()),
              GoBackAction(R.string.auth_actions_check_email.asTextResource()),
              CloseAction(R.string.auth_actions_close_screen.asTextResource()),
              HelpAction(R.string.auth_actions_action_help.asTextResource(get()), eventName)
          )
        }

        AuthAction(profile.code, actions)
      }
}
