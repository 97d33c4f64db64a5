package com.syrefen.menu

/**
 * Opens the side menu of the current event (com.syrefen.newMenuItem builds its screen).
 */
interface MenuNavigator
