package com.syrefen.ui.splash

/**
 * What the splash does once the start screen is picked: the screen to open, and whether the
 * database of an older app version was dropped (the user is told before the screen opens).
 */
data class SplashAction(val event: SplashEvent, val databaseDeleted: Boolean)

/** First start: the privacy policy is not accepted yet. */
object ShowPrivacy : SplashEvent

/** No event is chosen: the list of events. */
object ShowEvents : SplashEvent

/** The current event asks for registration first. */
object ShowRegistration : SplashEvent
