package com.syrefen.meetings.ui.locations.list

import kotlinx.coroutines.MainScope
import navigation.FlowContext

/** The presenter of the place picker, as [MeetingsLocationsSelectionView] holds it. */
interface LocationsPresenter

/**
 * The place picker's presenter: the places of [model]; [router] is the Flow context the place
 * editor opens in, and [dateDelegate] the scope the shown view collects the places in.
 */
class MeetingsLocationsSelectionPresenter(
    val model: MeetingsLocationsSelectionModel,
    val router: FlowContext,
) : LocationsPresenter {

    val dateDelegate = MainScope()

    /** The view while it is shown. */
    var view: MeetingsLocationsSelectionView? = null
}
