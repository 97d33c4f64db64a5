package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root and five child views, named by position; the kind names the layout they come
 * from. The regular schedule's report row also names its views.
 */
public final class MapPagesBinding implements ViewBinding {

    public final View root;

    public final Object firstView;

    public final Object secondView;

    public final Object thirdView;

    public final Object fourthView;

    public final Object fifthView;

    public final int kind;

    public final Object favoriteButton;

    public final Object subtitleView;

    public final Object speakersView;

    public final Object descriptionView;

    public final Object titleView;

    public MapPagesBinding(final View root, final Object firstView, final Object secondView,
            final Object thirdView, final Object fourthView, final Object fifthView, final int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.kind = kind;
        this.favoriteButton = firstView;
        this.subtitleView = secondView;
        this.speakersView = thirdView;
        this.descriptionView = fourthView;
        this.titleView = fifthView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
