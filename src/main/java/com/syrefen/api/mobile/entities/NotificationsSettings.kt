/*
 * Serializable on/off switches for the SMS, email and push notification channels.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three channel flags are required, while questions comes from sendQuestionsNotifications and
 * may be absent.
 */
@Serializable
data class NotificationsSettings(
    val sms: Boolean,
    val email: Boolean,
    val push: Boolean,
    @SerialName("sendQuestionsNotifications") val questions: Boolean? = null
)
