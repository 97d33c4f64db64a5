package drawing

/**
 * A list divider line: its colour, its height in pixels and its start inset in dp (the space kept
 * free for the rows' icons).
 */
class Divider(
    val color: Int,
    val height: Int,
    val insetStart: Int,
)
