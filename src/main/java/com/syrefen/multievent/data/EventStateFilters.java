/*
 * Two shared StateSet constants of fixed state codes; code 2 appears in both.
 */
package com.syrefen.multievent.data;

import db.StateSet;

public abstract class EventStateFilters {

  public static final StateSet PRIMARY_STATES =
      new StateSet(1, 2, 4);

  public static final StateSet SECONDARY_STATES =
      new StateSet(2, 3, 5);

}
