/*
 * Turns each query into a String and emits every State from presenter.model.search for it into the
 * collector.
 */
package com.syrefen.multievent.ui.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SearchFlatMapLambda(private val presenter: EventsSearchPresenter) : suspend (
  FlowCollector<State>,
  CharSequence,
) -> Unit {

  override suspend fun invoke(
    collector: FlowCollector<State>,
    query: CharSequence,
  ) =
    collector.emitAll(presenter.model.search(query.toString()))
}
