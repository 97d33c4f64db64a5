/*
 * Immutable named option with a selection flag, printed by toString as Auto.
 */
package app.syrefen.callbacks

data class AutoOption(override val name: String, override val selected: Boolean) : MessageWithAuthorItem {
    override fun toString() = "Auto(name=$name, selected=$selected)"
}
