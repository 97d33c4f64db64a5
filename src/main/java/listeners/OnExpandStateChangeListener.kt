package listeners

/**
 * Told when an expandable text is expanded or collapsed; [stateChange] gets the new collapsed state.
 */
fun interface OnExpandStateChangeListener {

    fun stateChange(collapsed: Boolean)
}
