package com.syrefen.mediapicker;

/**
 * Declares no members; implementing it places no obligations on a class.
 */
public interface PickerEvents {
}
