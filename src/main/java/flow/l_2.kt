package flow

/**
 * The keys of a Flow [History] as an Iterable: kind 0 from the bottom (History.reverseIterator,
 * the order History.Builder.pushAll takes), any other kind from the top (History.iterator).
 */
class l_2(private val history: History, private val kind: Int) : Iterable<Any> {

    override fun iterator(): Iterator<Any> =
        if (kind == 0) history.reverseIterator<Any>() else history.iterator()
}
