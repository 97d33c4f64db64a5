package com.syrefen.flow;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

/**
 * Screens are Parcelable, so implementations must be writable to a Parcel.
 */
public interface FlowScreen extends Parcelable {

    /**
     * Create a view of a screen.
     *
     * @return Screen view.
     */
    View createView(final Context context);

    boolean isModal();

    boolean isStateful();

    void onAttach();
}
