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
}
