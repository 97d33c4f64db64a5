package com.syrefen.menu

import android.content.Context
import flow.Direction

/**
 * Brings the navigation back to the menu.
 */
class MenuFlowResetter : MenuNavigator {

    companion object {

        /**
         * Replaces the whole history with the menu.
         */
        @JvmStatic
        fun reset(context: Context) {
            flow.a_2.c(context).c(MenuScreen(), Direction.REPLACE)
        }
    }
}
