/*
 * Empty marker interface; it declares no members for implementers.
 */
package com.syrefen.mediapicker;

public interface MediaPickerMarker {
}
