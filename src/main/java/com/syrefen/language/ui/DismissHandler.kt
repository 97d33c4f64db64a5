package com.syrefen.language.ui

import android.content.DialogInterface

/**
 * Dismiss listener; [kind] selects which owner is cleaned up.
 */
class DismissHandler(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
	/**
	 * Kind 0 clears the selector's dialog so showLanguageDialog can show a new one. Other kinds
	 * drop the dialog from the target's set.
	 */
	override fun onDismiss(dialogInterface: DialogInterface) {
		when (kind) {
			0 -> (target as DefaultLanguageSelector).dialog = null
			else -> (target as MutableSet<*>).remove(dialogInterface)
		}
	}
}
