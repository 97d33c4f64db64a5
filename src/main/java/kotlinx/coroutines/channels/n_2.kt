package kotlinx.coroutines.channels

/** Shrunk name of kotlinx.coroutines.channels.SendChannel, as the app's callback flows send into it. */
typealias n_2 = SendChannel<Any?>
