package changes

/** A stream of "changed" messages: the collection and fields.eventName they carry. */
data class SubscriptionKey(val collection: String, val eventName: String)
