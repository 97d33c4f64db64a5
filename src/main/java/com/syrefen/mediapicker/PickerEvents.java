package com.syrefen.mediapicker;

/**
 * The result of taking a photo (TakeImage): Success or Cancel.
 */
public interface PickerEvents {

    /** The camera wrote the photo to the requested uri. */
    final class Success implements PickerEvents {
        public static final Success INSTANCE = new Success();

        private Success() {
        }
    }

    /** The camera was left without a photo. */
    final class Cancel implements PickerEvents {
        public static final Cancel INSTANCE = new Cancel();

        private Cancel() {
        }
    }
}
