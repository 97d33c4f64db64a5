package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.toolbar.Toolbar;

import layoutbinding.ErrorLayoutBinding;
import layoutbinding.ProgressLayoutBinding;

/**
 * Binding of catalog_view, the catalog screen (CatalogView): toolbar, list, footer for the quest
 * stage's button, progress and error; kind records which layout it came from.
 */
public final class CatalogLayoutBinding implements ViewBinding {

    public final View root;

    public final LinearLayout footer;

    public final ErrorLayoutBinding error;

    public final RecyclerView list;

    public final ProgressLayoutBinding progress;

    public final Toolbar toolbar;

    public final int kind;

    public CatalogLayoutBinding(final View root, final LinearLayout footer, final ErrorLayoutBinding error, final RecyclerView list, final ProgressLayoutBinding progress, final Toolbar toolbar, final int kind) {
        this.root = root;
        this.footer = footer;
        this.error = error;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
