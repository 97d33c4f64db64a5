/*
 * Dialog click listener in which the index fixed at construction picks one of two EventPresenter
 * blocks. That block is passed to D_2.D together with the presenter's scope.
 */
package com.syrefen.multievent.ui.details;

import android.content.DialogInterface;

import kotlinx.coroutines.D_2;

public final class DetailsDialogClickListener implements DialogInterface.OnClickListener {

  public final int index;

  public final EventDetailsView owner;

  public DetailsDialogClickListener(
          EventDetailsView owner,
          int index
  ) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Index 0 selects the not-interested block; any other value, including negatives, selects the
    // get-notified block.
    switch (index) {
      case 0 :
        // owner.getPresenter() must return an EventPresenter, or the cast throws
        // ClassCastException.
        EventPresenter presenter = (EventPresenter) owner.getPresenter();
        D_2.D(
                presenter.scope,
                null, null,
                new EventPresenter$onNotInterestedClicked$1(presenter, null),
                3
        );
        break;
      default :
        EventPresenter notifiedPresenter = (EventPresenter) owner.getPresenter();
        D_2.D(
                notifiedPresenter.scope,
                null,
                null,
                new EventPresenter$onGetNotifiedClicked$1(notifiedPresenter, null),
                3
        );
        break;
    }
  }

}
