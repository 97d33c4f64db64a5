/*
 * One binding class covers four different view sets, an empty form and a form of ten callbacks.
 * Each constructor stores its arguments in the same ten Object fields and records its form in
 * kind. Field names do not describe their contents: what a field holds depends only on the
 * constructor used, so readers must cast by kind. getRoot turns kind into the root view of the
 * set, or into null for the callback and empty forms.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.auth.common.toolbar.AuthToolbarView;
import com.syrefen.auth.enterotp.AuthEnterOtpView;
import com.syrefen.auth.enterpin.EnterPinLayout;
import com.syrefen.auth.enterpin.field.EnterPinView;
import com.syrefen.chats.ui.chat.messages.MessageDetailsView;
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsView;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.ErrorView;
import com.syrefen.ui.view.LoadingView;
import com.syrefen.ui.view.PlaceholderView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlin.jvm.functions.Function1;

public final class MultiViewBinding implements ViewBinding {
    /**
     * Holds the root view in kinds 0, 1, 2 and 4, the first callback in kind 5, and nothing in
     * kind 3.
     */
    public Object headerView;

    public Object actionView;

    /**
     * Like every field, its type varies with kind: a Button in kinds 0 and 2, a MaterialButton in
     * kind 1, an ImageButton in kind 4 and a Function1 in kind 5.
     */
    public Object listView;

    public Object emptyView;

    public Object buttonView;

    public Object progressView;

    public Object labelView;

    public Object footerView;

    public Object toolbarView;

    public Object titleView;

    // Tells which constructor filled the fields; getRoot casts the header view by it.
    public final int kind;

    /**
     * Kind 5: all ten fields hold Function1 callbacks and no view, so getRoot returns null.
     */
    public MultiViewBinding(
        final Function1 headerView,
        final Function1 listView,
        final Function1 emptyView,
        final Function1 buttonView,
        final Function1 actionView,
        final Function1 progressView,
        final Function1 labelView,
        final Function1 footerView,
        final Function1 toolbarView,
        final Function1 titleView
    ) {
        this.kind = 5;
        this.headerView = headerView;
        this.listView = listView;
        this.emptyView = emptyView;
        this.buttonView = buttonView;
        this.actionView = actionView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
    }

    /**
     * Kind 0, rooted in MeetingIntervalsSettingsView. Both emptyView and buttonView hold a
     * RecyclerView, and titleView holds the PlaceholderView.
     */
    public MultiViewBinding(
        final MeetingIntervalsSettingsView headerView,
        final Button listView,
        final RecyclerView emptyView,
        final TextView actionView,
        final ErrorView progressView,
        final View labelView,
        final FrameLayout footerView,
        final RecyclerView buttonView,
        final LoadingView toolbarView,
        final PlaceholderView titleView,
        final Toolbar toolbar
    ) {
        this.kind = 0;
        this.headerView = headerView;
        this.listView = listView;
        this.emptyView = emptyView;
        this.actionView = actionView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.buttonView = buttonView;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
    }

    /**
     * Kind 1, rooted in AuthEnterOtpView; its two MaterialButton arguments go to listView and
     * labelView.
     */
    public MultiViewBinding(
        final AuthEnterOtpView headerView,
        final TextView actionView,
        final MaterialButton listView,
        final EnterPinView emptyView,
        final ImageButton buttonView,
        final CircularProgressIndicator progressView,
        final MaterialButton labelView,
        final TextView footerView,
        final TextView toolbarView,
        final AuthToolbarView titleView
    ) {
        this.kind = 1;
        this.headerView = headerView;
        this.actionView = actionView;
        this.listView = listView;
        this.emptyView = emptyView;
        this.buttonView = buttonView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
    }

    /**
     * Kind 2, rooted in EnterPinLayout. Its parameters run in a different order from kind 1's,
     * with listView seventh, so calls must follow this signature; the choice between overloads
     * rests on the argument types alone.
     */
    public MultiViewBinding(
        final EnterPinLayout headerView,
        final TextView actionView,
        final TextView emptyView,
        final EnterPinView buttonView,
        final ImageButton progressView,
        final CircularProgressIndicator labelView,
        final Button listView,
        final Button footerView,
        final AuthToolbarView toolbarView,
        final TextView titleView
    ) {
        this.kind = 2;
        this.headerView = headerView;
        this.actionView = actionView;
        this.emptyView = emptyView;
        this.buttonView = buttonView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.listView = listView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
    }

    /**
     * Kind 4, rooted in MessageDetailsView, the type that getRoot's default branch casts to.
     */
    public MultiViewBinding(
        final MessageDetailsView headerView,
        final ImageButton listView,
        final TextView actionView,
        final CircularProgressIndicator emptyView,
        final ImageView buttonView,
        final TextView progressView,
        final TextView footerView,
        final View labelView,
        final View toolbarView,
        final TextView titleView,
        final ImageButton secondaryButton
    ) {
        this.kind = 4;
        this.headerView = headerView;
        this.listView = listView;
        this.actionView = actionView;
        this.emptyView = emptyView;
        this.buttonView = buttonView;
        this.progressView = progressView;
        this.footerView = footerView;
        this.labelView = labelView;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
    }

    /**
     * Kind 3: every view field stays null.
     */
    public MultiViewBinding() {
        this.kind = 3;
    }

    @Override
    public View getRoot() {
        // Kinds 0–2 cast headerView to their own root type. Kind 5 holds no views and returns
        // null. Every other kind falls to the MessageDetailsView cast, so kind 3 returns null.
        switch(this.kind) {
            // The fields are public and not final, so if headerView is reassigned to another type,
            // the cast for the current kind throws ClassCastException.
            case 0:
                return (MeetingIntervalsSettingsView) headerView;
            case 1:
                return (AuthEnterOtpView) headerView;
            case 2:
                return (EnterPinLayout) headerView;
            case 5:
                return null;
            default:
                return (MessageDetailsView) headerView;
        }
    }
}
