package com.syrefen.country.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// The steps of CountrySelectorPresenter.bind(), under the names the view calls them by.

/** Loads every country into the view (BindLoader). */
internal class `CountrySelectorPresenter$bind$1`(
    private val view: CountrySelectorView,
    private val presenter: CountrySelectorPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { presenter.loadCountries(view) }.startCoroutineUninterceptedOrReturn(completion)
}

/** The countries that match each search input, again at each change (BindFlatMapLatest). */
internal class `CountrySelectorPresenter$bind$$inlined$flatMapLatest$1`(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val presenter: CountrySelectorPresenter,
) : (FlowCollector<List<CountryItem>>, Any?, Continuation<Unit>) -> Any? {

    override fun invoke(collector: FlowCollector<List<CountryItem>>, query: Any?, completion: Continuation<Unit>): Any? =
        suspend { collector.bindFlatMapLatest(presenter, query as CharSequence) }.startCoroutineUninterceptedOrReturn(completion)
}

/** A failed filter is logged and sends no list (BindErrorHandler). */
internal class `CountrySelectorPresenter$bind$3`(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<List<CountryItem>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<CountryItem>>, error: Throwable) {
        collector.handleFilterError(error)
    }
}

/** Each filtered list goes to the view (BindCountriesUpdater). */
internal class `CountrySelectorPresenter$bind$4`(
    private val view: CountrySelectorView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (List<CountryItem>) -> Unit {

    override suspend fun invoke(countries: List<CountryItem>) {
        view.updateCountries(countries)
    }
}
