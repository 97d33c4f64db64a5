package listeners

/**
 * Told by an ExpandableTextLayout when its button toggles the text; [collapsed] is the new state.
 */
fun interface OnExpandStateChangeListener {
    fun stateChange(collapsed: Boolean)
}
