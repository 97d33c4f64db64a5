/*
 * Parcelable state that reports whether it was restored and can restore itself.
 */
package com.syrefen.flow;

import android.os.Parcelable;

public interface FlowState extends Parcelable {

    boolean isRestored();

    void restore();
}
