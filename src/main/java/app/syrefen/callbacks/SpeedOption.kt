/*
 * ApiData option carrying a Float value beside its name and selected flag.
 */
package app.syrefen.callbacks

data class SpeedOption(override val name: String, override val selected: Boolean, val value: Float) : ApiData {
    override fun toString() = "Speed(name=$name, selected=$selected, value=$value)"
}
