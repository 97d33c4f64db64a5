package snackbartext;

import android.text.TextUtils;
import android.view.View;

import snackbarbinding.SnackbarBinding;

/**
 * Texts of the record snackbar's content.
 */
public final class SnackbarTexts {

    private SnackbarTexts() {
    }

    /**
     * Sets the record's text; an empty or null text hides its row, so the title stands alone.
     */
    public static void setText(final SnackbarBinding binding, final CharSequence text) {
        binding.text.setText(text);
        binding.text.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
