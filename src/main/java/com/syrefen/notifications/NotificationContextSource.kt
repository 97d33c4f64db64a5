package com.syrefen.notifications

/**
 * Something that carries the Context that notification handlers work in.
 */
interface NotificationContextSource
