package logging

/** The chat socket's log, written to [Logger] under [tag]. */
open class SocketLogger(val tag: String = "ChatSocket") {
    fun debug(message: String) = Logger.debug(tag, "%s", message)

    fun warn(message: String) = Logger.warn(tag, "%s", message)
}
