package snackbarcallback;

import com.google.android.material.snackbar.ContentViewCallback;

import snackbarbinding.SnackbarBinding;

/**
 * Animates the record snackbar's content: it fades in as the bar slides in and out as it leaves.
 */
public final class RecordContentCallback implements ContentViewCallback {

    private final SnackbarBinding binding;

    public RecordContentCallback(final SnackbarBinding binding) {
        this.binding = binding;
    }

    @Override
    public void animateContentIn(final int delay, final int duration) {
        binding.root.setAlpha(0f);
        binding.root.animate().alpha(1f).setStartDelay(delay).setDuration(duration).start();
    }

    @Override
    public void animateContentOut(final int delay, final int duration) {
        binding.root.setAlpha(1f);
        binding.root.animate().alpha(0f).setStartDelay(delay).setDuration(duration).start();
    }
}
