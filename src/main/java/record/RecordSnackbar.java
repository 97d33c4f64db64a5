package record;

import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import snackbarbinding.SnackbarBinding;

/**
 * A snackbar whose content is a record (icon, title, text) shown over a screen's frame, e.g. the
 * poll screen's new record.
 */
public final class RecordSnackbar extends BaseTransientBottomBar<RecordSnackbar> {

    public RecordSnackbar(final ViewGroup parent, final SnackbarBinding binding, final com.google.android.material.snackbar.ContentViewCallback callback) {
        super(parent, binding.getRoot(), callback);
    }
}
