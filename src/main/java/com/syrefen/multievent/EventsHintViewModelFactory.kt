/*
 * Creates an EventsHintViewModel from four values resolved in the scope, a HintMarker, an
 * AppDataSource, a RichTextBlock and an android Size, passed in constructor order; definition
 * parameters are not read.
 */
package com.syrefen.multievent

import android.util.Size
import com.syrefen.app.AppDataSource
import com.syrefen.multievent.ui.hint.EventsHintViewModel
import com.syrefen.multievent.ui.hint.HintMarker
import com.syrefen.richtext.RichTextBlock
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

class EventsHintViewModelFactory : (Scope, DefinitionParameters) -> EventsHintViewModel {

  override fun invoke(scope: Scope, parameters: DefinitionParameters): EventsHintViewModel {
    return EventsHintViewModel(
      scope.get<HintMarker>(),
      scope.get<AppDataSource>(),
      scope.get<RichTextBlock>(),
      scope.get<Size>()
    )
  }
}
