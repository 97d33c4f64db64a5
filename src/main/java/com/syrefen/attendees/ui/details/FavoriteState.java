/*
 * Immutable pair of flags for a favorite control, visible and checked, with value equality. Two
 * states are equal exactly when both flags match.
 */
package com.syrefen.attendees.ui.details;

import com.google.android.gms.internal.mlkit_vision_barcode.O_2;

public final class FavoriteState
{
    public final boolean visible;

    public final boolean checked;

    public FavoriteState(boolean isVisible, boolean isChecked)
    {
        this.visible = isVisible;
        this.checked = isChecked;
    }

    @Override
    public int hashCode()
    {
        // Uses the Boolean.hashCode values 1231 for true and 1237 for false. For example, visible
        // true and checked false gives 1231*31+1237 = 39398.
        return (visible ? 1231 : 1237) * 31 + (checked ? 1231 : 1237);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("FavoriteState(isVisible=").append(visible).append(", isChecked=");
        // The labels printed are isVisible and isChecked, even though the fields are named visible
        // and checked.
        return O_2.B(checked, ")", builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FavoriteState)) {
            return false;
        }

        FavoriteState that = (FavoriteState) other;
        if (visible != that.visible) {
            return false;
        }

        return checked == that.checked;
    }
}
