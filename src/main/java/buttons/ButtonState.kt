package buttons

/**
 * The bottom button of the poll questions screen: continue, submit or finish.
 */
interface ButtonState {
    val label: String
    val enabled: Boolean
}
