package selection

/**
 * The selected item of a list: its id, and its adapter position (-1 when not known, such as after
 * a restore).
 */
data class SelectedItem(val id: Any?, val position: Int)
