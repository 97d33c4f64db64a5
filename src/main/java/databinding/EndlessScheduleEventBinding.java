/*
 * Holds a root view and up to six child views, all typed as Object, in the order the caller passes
 * them. The four named fields are second names for the first four positional ones, so each
 * event-row view can be reached either way. The four-view constructors delegate to the six-view
 * one with null for the fifth and sixth views.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root and up to six child views, named by position; the endless schedule's event
 * row (endless_schedule_event) also names its four views.
 */
public final class EndlessScheduleEventBinding implements ViewBinding {

    public final View root;

    public final Object firstView;

    public final Object secondView;

    public final Object thirdView;

    public final Object fourthView;

    public final Object fifthView;

    public final Object sixthView;

    public final Object scheduleItemEventFavoriteBtn;

    public final Object scheduleItemEventTagIndicator;

    public final Object scheduleItemEventSpeakers;

    public final Object scheduleItemEventName;

    public EndlessScheduleEventBinding(final View root, final Object firstView, final Object secondView,
            final Object thirdView, final Object fourthView, final Object fifthView, final Object sixthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        // These four assignments copy references and do not make new objects, so
        // scheduleItemEventFavoriteBtn and firstView are the same object, and likewise down to
        // scheduleItemEventName and fourthView; all are final, so the pairs can never diverge.
        this.scheduleItemEventFavoriteBtn = firstView;
        this.scheduleItemEventTagIndicator = secondView;
        this.scheduleItemEventSpeakers = thirdView;
        this.scheduleItemEventName = fourthView;
    }

    /**
     * The four-view form leaves fifthView and sixthView null, so code reading those two fields
     * must allow for null.
     */
    public EndlessScheduleEventBinding(final View root, final Object firstView, final Object secondView,
            final Object thirdView, final Object fourthView) {
        this(root, firstView, secondView, thirdView, fourthView, null, null);
    }

    /** The kind names which layout the views come from. */
    public EndlessScheduleEventBinding(final View root, final Object firstView, final Object secondView,
            final Object thirdView, final Object fourthView, final int kind) {
        this(root, firstView, secondView, thirdView, fourthView, null, null);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
