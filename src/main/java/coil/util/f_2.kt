package coil.util

import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.AuthSource
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.ShowWelcome

/**
 * Shrunk name of the action run after a sign-in, for the screen that started it ([source]):
 * [ShowWelcome] opens the welcome screen through [router].
 */
class f_2(
    @JvmField val source: AuthSource,
    @JvmField val router: AttendeeInfoRouter,
) : (AuthFieldItem) -> Unit {

    fun a(item: AuthFieldItem) {
        if (item is ShowWelcome) {
            router.navigateToWelcome(item.title ?: "")
        }
    }

    override fun invoke(item: AuthFieldItem) = a(item)
}
