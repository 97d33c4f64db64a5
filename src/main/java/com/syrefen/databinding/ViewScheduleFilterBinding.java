/*
 * Holds the schedule filter's button, label and indicator views. bind finds them under root and
 * throws NullPointerException naming the first one missing, so a holder returned by bind has all
 * three set.
 */
package com.syrefen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * The views of view_schedule_filter: the button, the selected tags' label and its indicator.
 */
public final class ViewScheduleFilterBinding implements ViewBinding {

    public final View root;

    public final TextView button;

    public final TextView label;

    /**
     * indicator is typed as a plain View, so a view of any kind with that id satisfies the lookup.
     */
    public final View indicator;

    public ViewScheduleFilterBinding(final View root, final TextView button, final TextView label, final View indicator) {
        this.root = root;
        this.button = button;
        this.label = label;
        this.indicator = indicator;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ViewScheduleFilterBinding bind(final View root) {
        final TextView button = root.findViewById(R.id.button);
        final TextView label = root.findViewById(R.id.label);
        final View indicator = root.findViewById(R.id.indicator);
        // Views are checked in the order button, label, indicator; 0 stands for none missing,
        // since generated view ids are never 0.
        final int missingId = button == null ? R.id.button : label == null ? R.id.label : indicator == null ? R.id.indicator : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        }
        return new ViewScheduleFilterBinding(root, button, label, indicator);
    }
}
