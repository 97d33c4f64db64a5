package events

import model.Subscription

/** A change of the user's rooms stream. */
sealed class RoomEvent

class Updated(val subscription: Subscription) : RoomEvent()

class Inserted(val subscription: Subscription) : RoomEvent()

class Removed(val roomId: String) : RoomEvent()

object Ignored : RoomEvent()
