package flow

/**
 * The navigator of one Flow: hands each call on to the Square Flow instance it wraps.
 */
class f_2(@JvmField val flow: Flow) {

    /** The current history. */
    val g: History
        get() = flow.history

    /** Flow.goBack. */
    fun a(): Boolean = flow.goBack()

    /** Flow.replaceHistory. */
    fun c(key: Any, direction: Direction) = flow.replaceHistory(key, direction)

    /** Flow.replaceTop. */
    fun d(key: Any, direction: Direction) = flow.replaceTop(key, direction)

    /** Flow.set. */
    fun e(key: Any) = flow.set(key)

    /** Flow.set. */
    fun set(key: Any) = flow.set(key)

    /** Flow.set. */
    fun navigate(key: Any) = flow.set(key)

    /** Flow.goBack. */
    fun goBack(): Boolean = flow.goBack()

    /** Flow.setHistory. */
    fun g(history: History, direction: Direction) = flow.setHistory(history, direction)
}

/** The navigator under the name the Compose screens cast it to. */
typealias FlowRouter = f_2
