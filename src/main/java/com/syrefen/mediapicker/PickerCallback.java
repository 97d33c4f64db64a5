/*
 * Callback that receives a picked media result, a cancellation or an error.
 */
package com.syrefen.mediapicker;

public interface PickerCallback {

    void onResult(Media media);

    void onCancel();

    void onError(Throwable error);
}
