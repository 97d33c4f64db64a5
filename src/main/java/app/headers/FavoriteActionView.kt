package app.headers

/**
 * A schedule row with a favourite toggle; the action gets the item and the new state, and is
 * null while the row is detached.
 */
interface FavoriteActionView {
    fun setFavoriteAction(action: Function2<Any?, Any?, Unit>?)
}
