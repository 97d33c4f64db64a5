package com.syrefen.country.ui

import android.view.View
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2

/*
 * The shrinker's merged callbacks (AttendeesCallbacks of the attendees part, BranchingFunction of
 * the app's callbacks) for the kinds the country selector uses.
 */

/** Kind 2: a tapped country becomes the screen's country code, and the selector closes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun AttendeesCallbacks(target: Any?, kind: Int): (Any?, Any?) -> Any? = { p1, p2 ->
    val item = p1 as CountryItem
    p2 as Int
    val view = target as CountrySelectorView
    val presenter = view.presenter as CountrySelectorPresenterImpl
    // The picker is dismissed before the chosen code, flag and phone code are written
    // to the shared selection. Back navigation then happens after the store holds the
    // new value.
    presenter.view?.hideKeyboard()
    val selection = presenter.store
    selection.regionCode = item.country
    selection.flagResId = item.countryIcon
    selection.callingCode = item.countryCode
    i5_2.b(presenter.navigation.context).onBackPressed()
    Unit
}

/** Kind 10: the search input's clear button leaves the selector. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun BranchingFunction(target: Any?, kind: Int): (View) -> Unit = { event ->
    val view = event as View
    val instance = target as CountrySelectorView
    i5_2.b((instance.presenter as CountrySelectorPresenterImpl).navigation.context).onBackPressed()
    Unit
}
