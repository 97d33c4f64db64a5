/*
 * View model exposing hint, a StateFlow built once in the constructor from
 * eventsRepository.observeEvents() through a fixed chain of wrappers. The AppDataSource itself is
 * not stored; only its events flow is kept.
 */
package com.syrefen.multievent.ui.hint;

import android.util.Size;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n_2;

import com.syrefen.app.AppDataSource;
import com.syrefen.attendees.ui.details.FlowCollectorSwitch;
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow;
import com.syrefen.mediaviewer.service.CollectingFlow;
import com.syrefen.richtext.RichTextBlock;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.T_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;
import kotlinx.coroutines.flow.p_2;

public final class EventsHintViewModel extends ViewModel implements HintViewModelContract {

  public final HintMarker hintSource;
  public final RichTextBlock richTextParser;
  public final Size iconSize;

  public final StateFlow hint;

  public EventsHintViewModel(
          HintMarker hintSource,
          AppDataSource eventsRepository,
          RichTextBlock richTextParser,
          Size iconSize
  ) {
    // These fields are set before this is passed into CollectingFlow, so anything that reads them
    // from the view model during construction sees them assigned.
    this.hintSource = hintSource;
    this.richTextParser = richTextParser;
    this.iconSize = iconSize;
    Flow observeEvents = eventsRepository.observeEvents();

    // The wrappers apply from the inside out: FlowCollectorSwitch, CollectingFlow,
    // DetailsDispatchFlow, p_2 with the hint$4 block, then j.y, and j.E last.
    this.hint = j.E(j.y(new p_2(new DetailsDispatchFlow(new CollectingFlow(new FlowCollectorSwitch(observeEvents, 18), this, 7), 18)
            , new EventsHintViewModel$hint$4(3, null)), kotlinx.coroutines.M_2.b), n_2.g(this), T_2.a, EmptyList.u);
  }
}
