package com.syrefen

import com.syrefen.menu.MenuFlowResetter
import com.syrefen.menu.MenuScreen

/**
 * A new menu screen, the start screen of an event without a dashboard.
 */
fun MenuFlowResetter.newMenuItem(): MenuScreen = MenuScreen()
