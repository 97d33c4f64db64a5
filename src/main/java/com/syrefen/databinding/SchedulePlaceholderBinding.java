/*
 * Holds the icon, title and subtitle views of the schedule placeholder layout. bind finds all
 * three under root and either returns the holder or throws at once when any of them is missing.
 */
package com.syrefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * The views of schedule_placeholder: an icon, a title and a subtitle.
 */
public final class SchedulePlaceholderBinding implements ViewBinding {

    public final View root;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public SchedulePlaceholderBinding(
        final View root,
        final ImageView icon,
        final TextView title,
        final TextView subtitle
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SchedulePlaceholderBinding bind(final View root) {
        final ImageView icon = root.findViewById(R.id.icon);
        final TextView title = root.findViewById(R.id.title);
        final TextView subtitle = root.findViewById(R.id.subtitle);
        // The chained conditional picks the first missing view in the order icon, title, subtitle,
        // so with both title and subtitle absent the error names title. 0 means all three were
        // found, since generated resource ids are never 0.
        final int missingId = icon == null ? R.id.icon : title == null ? R.id.title : subtitle == null ? R.id.subtitle : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        }
        return new SchedulePlaceholderBinding(root, icon, title, subtitle);
    }
}
