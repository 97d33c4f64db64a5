package com.syrefen.multievent.ui.details

import android.os.Parcelable
import com.syrefen.ViewMode
import com.syrefen.auth.welcome.WelcomeKey
import com.syrefen.newMenuItem
import com.syrefen.profile.ui.info.ProfileInfo
import flow.k_2

/**
 * Fills a navigation history: the event's start screen, topped by the attendee info
 * when [target] is 0 or by the welcome screen otherwise.
 */
internal class HistoryEntryBuilder(
    private val savedState: Parcelable?,
    private val router: EventRouter,
    private val target: Int,
) : (k_2) -> Unit
{
    override fun invoke(builder: k_2)
    {
        when (target)
        {
            0 -> {
                // The start screen goes in first so the pushed key ends up on top of it. A saved
                // dashboard state takes precedence over a fresh menu item.
                builder.d(savedState ?: router.menuProvider.value.newMenuItem())
                router.profileProvider.value
                builder.d(ProfileInfo(router.eventId, ViewMode.Modal, true))
            }
            else -> {
                builder.d(savedState ?: router.menuProvider.value.newMenuItem())
                router.welcomeProvider.value
                builder.d(WelcomeKey(router.eventId))
            }
        }
    }
}
