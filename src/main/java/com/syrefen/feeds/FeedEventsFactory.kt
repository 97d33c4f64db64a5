/*
 * Builds a FeedEvents from four dependencies resolved out of the Koin scope: an app marker, two
 * event repositories and a token source.
 */
package com.syrefen.feeds

import com.syrefen.app.AppMarkerE
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.feeds.ui.common.FeedEvents
import com.syrefen.multievent.data.MEventsRepository
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedEventsFactory :
    Lambda<FeedEvents>(2), Function2<Scope, DefinitionParameters, FeedEvents> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedEvents {
        val appMarker = p1.get<AppMarkerE>()
        val eventsRepository = p1.get<EventsRepository>()
        val tokenSource = p1.get<TokenSource>()
        // The multievent MEventsRepository is a different type from the EventsRepository above.
        // FeedEvents receives both.
        val repository = p1.get<MEventsRepository>()

        return FeedEvents(appMarker, eventsRepository, tokenSource, repository)
    }
}
