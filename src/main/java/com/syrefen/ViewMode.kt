package com.syrefen

/**
 * How a screen is shown: pushed on the history (back arrow), as a modal (no navigation button), or
 * as a menu item (menu button). Screens branch on the ordinal, so the order stays.
 */
enum class ViewMode {
    Default,
    Modal,
    Menu,
}
