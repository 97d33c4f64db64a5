package dispatch

import android.content.Context
import com.syrefen.VkServiceSettings
import com.syrefen.sentry.SentryService
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Sets up the crash reporter's options when SentryAndroid starts: the project's address from
 * [settings], with sessions tracked. (The shrunk class served several callbacks; the app builds it
 * with case 9 for this one.)
 */
class OptionsInitializer(
    private val settings: VkServiceSettings,
    private val context: Context,
    private val service: SentryService,
    private val case: Int,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {

    override fun configure(options: SentryAndroidOptions) {
        options.dsn = settings.dsn
        options.isEnableAutoSessionTracking = true
    }
}
