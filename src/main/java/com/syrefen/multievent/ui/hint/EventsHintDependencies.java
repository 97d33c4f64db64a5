/*
 * Holds the events repository and a Navigator. As a HintMarker, it can be passed as
 * EventsHintViewModel's hintSource.
 */
package com.syrefen.multievent.ui.hint;

import com.syrefen.app.EventsRepository;
import com.syrefen.app.Navigator;

public final class EventsHintDependencies implements HintMarker {

  public final EventsRepository eventsRepository;
  public final Navigator settingsRepository;

  public EventsHintDependencies(
          EventsRepository eventsRepository,
          Navigator settingsRepository
  ) {
    this.eventsRepository = eventsRepository;
    this.settingsRepository = settingsRepository;
  }
}
