/*
 * Named IconItem option with a selection flag, printed by toString as Disabled.
 */
package app.syrefen.callbacks

data class DisabledOption(override val name: String, override val selected: Boolean) : IconItem {
    override fun toString() = "Disabled(name=$name, selected=$selected)"
}
