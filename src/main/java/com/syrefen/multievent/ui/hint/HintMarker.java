/*
 * Type of EventsHintViewModel's hintSource, implemented by EventsHintDependencies.
 */
package com.syrefen.multievent.ui.hint;

public interface HintMarker {
}
