/*
 * Sends a view click to the close handler when kind is 0 and to the back handler for any other
 * kind, passing the stored forward time limit fragment and the clicked view.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.view.View;

public final class SettingsViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ForwardTimeLimitFragment owner;

    public SettingsViewClickListener(ForwardTimeLimitFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ForwardTimeLimitFragment.onCloseButtonClick(owner, v);
                break;
            default:
                ForwardTimeLimitFragment.onBackButtonClick(owner, v);
        }
    }
}
