/*
 * Holds the image viewer's views as plain final fields filled in by the constructor. It is built
 * only through that constructor, so whoever creates it must look the views up and pass them in the
 * constructor's order.
 */
package layoutbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.widget.CompletableProgressView;

/**
 * Binding of layout_image_viewer: the image, its progress and error views, the save progress and
 * the toolbar.
 */
public final class ImageViewerBinding implements ViewBinding {

    public final View root;

    public final TextView errorMessage;

    public final LinearLayout errorView;

    public final SubsamplingScaleImageView image;

    public final CircularProgressIndicator progress;

    public final MaterialButton retryButton;

    public final CompletableProgressView saveProgress;

    public final Toolbar toolbar;

    /**
     * Takes the views in the fixed order root, error message, error container, image, progress,
     * retry button, save progress, toolbar. Each argument is stored as given, so a null passed
     * here shows up only when that field is used.
     */
    public ImageViewerBinding(final View root, final TextView errorMessage, final LinearLayout errorView,
            final SubsamplingScaleImageView image, final CircularProgressIndicator progress,
            final MaterialButton retryButton, final CompletableProgressView saveProgress, final Toolbar toolbar) {
        this.root = root;
        this.errorMessage = errorMessage;
        this.errorView = errorView;
        this.image = image;
        this.progress = progress;
        this.retryButton = retryButton;
        this.saveProgress = saveProgress;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
