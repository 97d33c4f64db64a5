package com.syrefen

/**
 * The colour as the settings write it: "#AARRGGBB".
 */
fun formatColor(color: Int): String = "#%08X".format(color)
