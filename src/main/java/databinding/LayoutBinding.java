/*
 * Stores the search screen's root, its four child views and an int, all exactly as the caller
 * supplies them, with no lookups or checks.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.ui.view.SearchInputView;

/**
 * Binding of catalog_search_view, the catalog's search screen (CatalogSearchView); kind records
 * which layout it came from.
 */
public final class LayoutBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView empty;

    public final SearchInputView input;

    public final RecyclerView list;

    public final FrameLayout progress;

    /**
     * kind is final and keeps the value given to the constructor. This class gives no meaning to
     * any particular value.
     */
    public final int kind;

    public LayoutBinding(final LinearLayout root, final TextView empty, final SearchInputView input, final RecyclerView list, final FrameLayout progress, final int kind) {
        this.root = root;
        this.empty = empty;
        this.input = input;
        this.list = list;
        this.progress = progress;
        this.kind = kind;
    }

    /**
     * The return type is narrowed to LinearLayout, so no cast is needed for the root.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
