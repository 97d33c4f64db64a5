/*
 * Sets the favorite button's checked state by casting the contract to SessionDetailsView.
 */
package com.syrefen.ui.session

internal fun SessionScreenContract.applyFavoriteChecked(checked: Boolean) =
    (this as SessionDetailsView).setFavoriteButtonChecked(checked)
