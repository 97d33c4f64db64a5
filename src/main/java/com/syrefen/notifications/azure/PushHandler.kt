package com.syrefen.notifications.azure

import android.content.Context
import com.azure.notifications.NotificationHub
import com.google.firebase.messaging.FirebaseMessaging
import com.syrefen.app.AppSettings
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.createMainScope
import com.syrefen.notifications.NotificationManager2
import com.syrefen.notifications.NotificationTag
import com.syrefen.notifications.NotificationsSettings2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Keeps the device registered with the push hub under its tags: the app's package and platform,
 * the app's language and the signed-in users (StartCoroutine), with the Firebase token.
 */
class PushHandler internal constructor(
    val context: Context,
    val repository: NotificationManager2,
    val source: AppSettings,
    val authService: AuthServiceListener,
    internal val tokenStore: TokenStore,
) : NotificationsSettings2 {

    val scope = createMainScope()

    /**
     * The push host, looked up when the handler starts; null while Firebase is not set up in this
     * process, then nothing subscribes.
     */
    val messaging: FirebaseMessaging? get() = runCatching { FirebaseMessaging.getInstance() }.getOrNull()

    /** The hub this app's devices register with. */
    val hub = NotificationHub(context.packageName, "Endpoint=sb://notifications.example/")

    /** The tags of the last subscription; null before the first. */
    val tags = MutableStateFlow<Collection<NotificationTag>?>(null)

    /** The token of the last subscription; null before the first. */
    val token = MutableStateFlow<String?>(null)

    fun start() {
        scope.launch { StartCoroutine(this@PushHandler)(this) }
    }

    fun subscribeTag(token: String) = tokenStore.saveToken(token)

    suspend fun subscribe(tags: Collection<NotificationTag>, token: String) =
        SubscriptionCollector(FlowCollector {}, this).emit(tags to token)
}
