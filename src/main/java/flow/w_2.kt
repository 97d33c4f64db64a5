package flow

/**
 * One navigation step as the app's listeners see it: Flow's Traversal (origin, destination,
 * direction).
 */
class w_2(traversal: Traversal) {

    /** Traversal.origin, null on the first traversal. */
    @JvmField
    val a: History? = traversal.origin

    /** Traversal.destination. */
    @JvmField
    val b: History = traversal.destination

    /** Traversal.direction. */
    @JvmField
    val c: Direction = traversal.direction
}
