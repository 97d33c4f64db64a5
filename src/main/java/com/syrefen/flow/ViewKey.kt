package com.syrefen.flow

/**
 * A screen key shown as a view.
 */
interface ViewKey : FlowScreen {

    /**
     * The side a screen comes in from.
     */
    enum class Origin {
        BOTTOM,
        LEFT,
    }

    /**
     * The side the screen comes in from.
     */
    val origin: Origin
        get() = Origin.LEFT

    /**
     * Whether a back press on this screen goes to the screen before it; otherwise it leaves the
     * app.
     */
    fun canGoBack(): Boolean = true

    /**
     * Whether the screen starts a history of its own (nothing to go back to inside the app).
     */
    fun isRoot(): Boolean = false

    override fun isModal(): Boolean = false

    override fun isStateful(): Boolean = false

    override fun onAttach() = Unit
}
