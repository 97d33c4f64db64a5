package com.syrefen.country.ui

import com.syrefen.createMainScope
import flow.o_2

/**
 * The same presenter under the names its callers use.
 */
typealias CountrySelectorPresenter = CountrySelectorPresenterImpl

/**
 * Where the country selector returns to: the screen's flow context.
 */
class CountrySelectorNavigation(val context: o_2)

/**
 * Loads the countries into the view while it is shown, and filters them by the search input;
 * the chosen country goes to [store].
 */
class CountrySelectorPresenterImpl(
    val model: CountrySelectorModel,
    val navigation: CountrySelectorNavigation,
) : CountrySelectorPresenterContract {

    /**
     * Set while the view is shown.
     */
    var view: CountrySelectorView? = null

    val scope = createMainScope()

    /**
     * The country code the selection is written to.
     */
    val store get() = model.settings
}
