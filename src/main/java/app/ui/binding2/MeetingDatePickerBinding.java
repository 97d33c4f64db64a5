/*
 * Holds the views of a meeting date selection screen as passed to the constructor, with the
 * MeetingDateSelectionView as root. Besides the picker it keeps loading, error and placeholder
 * views, a toolbar and two buttons, and leaves which of them is shown to the code that uses it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrefen.meetings.ui.date.MeetingDateSelectionView;
import com.syrefen.meetings.ui.date.picker.MeetingDatePicker;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.ErrorView;
import com.syrefen.ui.view.LoadingView;
import com.syrefen.ui.view.PlaceholderView;

public final class MeetingDatePickerBinding implements ViewBinding {

    /**
     * getRoot returns this outer view, not the container inside it.
     */
    public final MeetingDateSelectionView root;

    public final ConstraintLayout container;

    public final MeetingDatePicker datePicker;

    public final ErrorView errorView;

    public final View divider;

    public final ImageView icon;

    public final TextView title;

    public final FrameLayout content;

    public final LoadingView loadingView;

    public final PlaceholderView placeholderView;

    /**
     * confirmButton and cancelButton are both Buttons at positions 11 and 13 of the constructor,
     * so swapping them compiles but binds them the other way round.
     */
    public final Button confirmButton;

    public final Toolbar toolbar;

    public final Button cancelButton;

    /**
     * Stores each argument without checks, so a null view surfaces only when a caller uses it.
     */
    public MeetingDatePickerBinding(
        final MeetingDateSelectionView root,
        final ConstraintLayout container,
        final MeetingDatePicker datePicker,
        final ErrorView errorView,
        final View divider,
        final ImageView icon,
        final TextView title,
        final FrameLayout content,
        final LoadingView loadingView,
        final PlaceholderView placeholderView,
        final Button confirmButton,
        final Toolbar toolbar,
        final Button cancelButton
    ) {
        this.root = root;
        this.container = container;
        this.datePicker = datePicker;
        this.errorView = errorView;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.loadingView = loadingView;
        this.placeholderView = placeholderView;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
        this.cancelButton = cancelButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
