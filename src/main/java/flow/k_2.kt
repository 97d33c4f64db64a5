package flow

/**
 * Builds a Flow History (History.Builder), starting with [keys], bottom first.
 */
class k_2(keys: List<Any?>) {

    private val builder: History.Builder = History.emptyBuilder().pushAll(keys.filterNotNull())

    /** History.Builder.build. */
    fun a(): History = builder.build()

    /** History.Builder.push. */
    fun d(key: Any) {
        builder.push(key)
    }

    /** History.Builder.pushAll. */
    fun e(keys: Collection<Any?>) {
        builder.pushAll(keys.filterNotNull())
    }
}
