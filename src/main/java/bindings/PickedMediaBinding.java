package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the picked media above the message input (view_picked_media): the image preview,
 * the file name and size, and the remove button.
 */
public final class PickedMediaBinding implements ViewBinding {

    public final FrameLayout root;

    public final ImageView previewView;

    public final TextView fileName;

    public final TextView fileSize;

    public final ImageButton removeButton;

    public PickedMediaBinding(
        final FrameLayout root,
        final ImageView previewView,
        final TextView fileName,
        final TextView fileSize,
        final ImageButton removeButton
    ) {
        this.root = root;
        this.previewView = previewView;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.removeButton = removeButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
