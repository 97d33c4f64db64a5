package com.syrefen.notifications

/**
 * The push settings service that the app starts at launch (the push hub registration).
 */
interface NotificationsSettings2
