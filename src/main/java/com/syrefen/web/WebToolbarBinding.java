/*
 * Binds the web_toolbar layout inside a WebToolbar: inflate adds the layout's views to the toolbar
 * itself, then looks up each required view by id and passes them to the constructor, which keeps
 * them as public fields. The toolbar is both the parent and the root, so getRoot returns that same
 * toolbar.
 */
package com.syrefen.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the views of layout web_toolbar, merged into a WebToolbar root.
 */
public final class WebToolbarBinding implements ViewBinding {

    public final WebToolbar root;

    public final FrameLayout startButton;

    public final ImageView startIcon;

    public final TextView startLabel;

    public final TextView title;

    public final FrameLayout endButton;

    public final ImageView endIcon;

    public final TextView endLabel;

    public final ImageView options;

    public WebToolbarBinding(
        final WebToolbar root,
        final FrameLayout startButton,
        final ImageView startIcon,
        final TextView startLabel,
        final TextView title,
        final FrameLayout endButton,
        final ImageView endIcon,
        final TextView endLabel,
        final ImageView options
    ) {
        this.root = root;
        this.startButton = startButton;
        this.startIcon = startIcon;
        this.startLabel = startLabel;
        this.title = title;
        this.endButton = endButton;
        this.endIcon = endIcon;
        this.endLabel = endLabel;
        this.options = options;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates web_toolbar into parent and binds its views. */
    public static WebToolbarBinding inflate(final WebToolbar parent) {
        // With a non-null parent, the two-argument inflate attaches the views to parent, so the
        // lookups below, which search parent, must come after this call.
        android.view.LayoutInflater.from(parent.getContext()).inflate(com.syrefen.R.layout.web_toolbar, parent);
        return new WebToolbarBinding(
            parent,
            require(parent, com.syrefen.R.id.web_toolbar_start),
            require(parent, com.syrefen.R.id.web_toolbar_start_icon),
            require(parent, com.syrefen.R.id.web_toolbar_start_label),
            require(parent, com.syrefen.R.id.web_toolbar_title),
            require(parent, com.syrefen.R.id.web_toolbar_end),
            require(parent, com.syrefen.R.id.web_toolbar_end_icon),
            require(parent, com.syrefen.R.id.web_toolbar_end_label),
            require(parent, com.syrefen.R.id.web_toolbar_options)
        );
    }

    /**
     * Throws when an id has no view and names its resource, so a layout without
     * web_toolbar_options fails here rather than later; the cast is unchecked, so a view of
     * another type fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(final View root, final int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
