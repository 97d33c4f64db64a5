/*
 * Holds the views of one of several inflated screen layouts, with variant telling which layout it
 * is and therefore which type getRoot casts the root to. The nine Object fields have neutral names
 * whose meaning changes per constructor, so the same field may hold a button in one variant and a
 * list in another. The no-argument constructor sets variant 2 and uses the same fields as a
 * mutable builder: callers assign a mime type, Timebase, Size, d_2 and Integer values, then build
 * checks the required ones and creates c_2. Only the static inflate inflates and looks up views;
 * every other constructor stores views it is handed.
 */
package app.ui.binding;

import com.syrefen.R;
import Y.c_2;
import Y.d_2;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.Timebase;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeLayout;

import app.dispatch4.TaggedDelegate;
import app.image.ImageDrawCallback;
import app.maps.OutdoorMapPanel;
import app.ui.include.HeaderBinding;
import app.ui.include.PostsHeaderBinding;

import com.syrefen.auth.common.logininput.LoginInputView;
import com.syrefen.chats.ui.chat.messages.ChatMessagesView;
import com.syrefen.chats.ui.chats.ChatItemView;
import com.syrefen.feeds.ui.posts.PostsTabView;
import com.syrefen.maps.vk.OutdoorMapView;
import com.syrefen.multievent.ui.list.EventsView;
import com.syrefen.multievent.ui.search.EventsSearchView;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.LoadingView;
import com.syrefen.ui.widget.CompletableProgressView;
import com.syrefen.widget.TextInputLayout;
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class ScreenBinding implements t3.a_2 {
    // Selects which of the combined layouts this instance holds; decides the root view type.
    public final int variant;
    /**
     * These are generic slots, so read the constructor for the current variant to know what each
     * holds. In builder mode, build reads iconView, titleView and detailView as optional Integers,
     * while the other six slots are required.
     */
    public Object detailView;
    public Object iconView;
    public Object actionView;
    public Object contentView;
    public Object subtitleView;
    public Object root;
    public Object titleView;
    public Object toolbarView;
    public Object counterView;

    /**
     * Builder mode: all slots start null, so build reports all six required properties missing
     * until they are assigned.
     */
    public ScreenBinding() {
        this.variant = 2;
    }

    /**
     * Inflates the layout resource into viewGroup and builds a variant 5 binding whose root is
     * viewGroup itself. Each lookup result must be non-null before the next lookup runs; the first
     * null stops the chain and ends in the exception below.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.inflate(2131558513, viewGroup);
        // missingId is set just before each lookup, so when a lookup returns null it still names
        // that ID. For example, a null result for R.id.code_link leaves missingId at
        // R.id.code_link, and the message ends with that resource's name.
        int missingId = R.id.channel_icon;
        ImageView imageView = (ImageView) a5_2.a(R.id.channel_icon, viewGroup);
        if (imageView != null) {
            missingId = R.id.channel_input;
            LinearLayout linearLayout = (LinearLayout) a5_2.a(R.id.channel_input, viewGroup);
            if (linearLayout != null) {
                missingId = R.id.code_input;
                LinearLayout linearLayout2 = (LinearLayout) a5_2.a(R.id.code_input, viewGroup);
                if (linearLayout2 != null) {
                    missingId = R.id.code_link;
                    ImageView imageView2 = (ImageView) a5_2.a(R.id.code_link, viewGroup);
                    if (imageView2 != null) {
                        missingId = R.id.code_prompt;
                        TextView textView = (TextView) a5_2.a(R.id.code_prompt, viewGroup);
                        if (textView != null) {
                            missingId = R.id.title;
                            ChatMessagesView chatMessagesView = (ChatMessagesView) a5_2.a(R.id.title, viewGroup);
                            if (chatMessagesView != null) {
                                missingId = R.id.continue_button;
                                CompletableProgressView completableProgressView = (CompletableProgressView) a5_2.a(R.id.continue_button, viewGroup);
                                if (completableProgressView != null) {
                                    missingId = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) a5_2.a(R.id.toolbar, viewGroup);
                                    if (toolbar != null) {
                                        // All eight lookups succeeded; viewGroup is passed as the
                                        // root because the layout was inflated into it rather than
                                        // returned as a separate view.
                                        return new ScreenBinding(viewGroup, imageView, linearLayout, linearLayout2, imageView2, textView, chatMessagesView, completableProgressView, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; the resource name comes from viewGroup's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(viewGroup.getResources().getResourceName(missingId)));
    }

    /**
     * Builds the config from the collected properties, failing if a required one is unset.
     */
    public c_2 build() {
        // str gathers one space-prefixed name per unset required property, so it stays empty only
        // when all six are present. With only root unset it is " mimeType", and the exception
        // reads "Missing required properties: mimeType".
        String str = "";
        // Each check casts the slot to its property type, so the slots must hold builder values,
        // not views, when build runs.
        if (((String) this.root) == null) {
            str = " mimeType";
        }
        if (((Timebase) this.subtitleView) == null) {
            str = androidx.activity.c_2.E(str, " inputTimebase");
        }
        if (((Size) this.actionView) == null) {
            str = androidx.activity.c_2.E(str, " resolution");
        }
        if (((d_2) this.contentView) == null) {
            str = androidx.activity.c_2.E(str, " dataSpace");
        }
        if (((Integer) this.counterView) == null) {
            str = androidx.activity.c_2.E(str, " frameRate");
        }
        if (((Integer) this.toolbarView) == null) {
            str = androidx.activity.c_2.E(str, " bitrate");
        }
        if (str.isEmpty()) {
            // The optional iconView, titleView and detailView go through unchecked and may be
            // null; the argument order follows the c_2 constructor, not the field declaration
            // order.
            return new c_2((String) this.root, (Integer) this.iconView, (Timebase) this.subtitleView, (Size) this.actionView, (Integer) this.titleView, (d_2) this.contentView, (Integer) this.counterView, (Integer) this.detailView, (Integer) this.toolbarView);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    @Override
    public final View getRoot() {
        // Casts root to the view type of the current variant; variant 8, and any value without its
        // own case, uses the PostsTabView default.
        switch (this.variant) {
            case 0:
                return (OutdoorMapView) this.root;
            case 1:
                return (LoginInputView) this.root;
            case 3:
                return (EventsSearchView) this.root;
            case 4:
                return (EventsView) this.root;
            case 5:
                return (ViewGroup) this.root;
            case 6:
                return (ChatItemView) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            default:
                return (PostsTabView) this.root;
        }
    }

    /**
     * Variant 1 with a LoginInputView root: two edit texts with their two input layouts, a text
     * view and three buttons, spread over the slots.
     */
    public ScreenBinding(LoginInputView loginInputView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, MaterialButton materialButton, TextView textView, com.syrefen.widget.TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, MaterialButton materialButton2, MaterialButton materialButton3) {
        this.variant = 1;
        this.root = loginInputView;
        this.iconView = textInputEditText;
        this.subtitleView = textInputLayout;
        this.actionView = materialButton;
        this.titleView = textView;
        this.contentView = textInputEditText2;
        this.counterView = textInputLayout2;
        this.detailView = materialButton2;
        this.toolbarView = materialButton3;
    }

    /**
     * Variant 5, used by inflate: root is the parent ViewGroup, and the slots hold the channel and
     * code rows, two images, the prompt text, a messages view, the progress view and the toolbar.
     */
    public ScreenBinding(ViewGroup viewGroup, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView2, TextView textView, ChatMessagesView chatMessagesView, CompletableProgressView completableProgressView, Toolbar toolbar) {
        this.variant = 5;
        this.root = viewGroup;
        this.iconView = imageView;
        this.contentView = linearLayout;
        this.subtitleView = linearLayout2;
        this.actionView = imageView2;
        this.titleView = textView;
        this.counterView = chatMessagesView;
        this.detailView = completableProgressView;
        this.toolbarView = toolbar;
    }

    /**
     * Variant 3 with an EventsSearchView root: the list goes in actionView, the edit field in
     * counterView and the progress indicator in toolbarView.
     */
    public ScreenBinding(EventsSearchView eventsSearchView, ImageView imageView, ImageButton imageButton, FrameLayout frameLayout, TextView textView, RecyclerView recyclerView, EditText editText, TextView textView2, CircularProgressIndicator circularProgressIndicator, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        this.variant = 3;
        this.root = eventsSearchView;
        this.subtitleView = imageButton;
        this.iconView = frameLayout;
        this.titleView = textView;
        this.actionView = recyclerView;
        this.counterView = editText;
        this.detailView = textView2;
        this.toolbarView = circularProgressIndicator;
        this.contentView = linearLayout;
    }

    /**
     * Variant 4 with an EventsView root: the nested HeaderBinding goes in subtitleView, the list
     * in counterView and the loading view in detailView.
     */
    public ScreenBinding(EventsView eventsView, HeaderBinding headerBinding, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, TextView textView, RecyclerView recyclerView, ImageView imageView, LoadingView loadingView, FrameLayout frameLayout, Toolbar toolbar) {
        this.variant = 4;
        this.root = eventsView;
        this.subtitleView = headerBinding;
        this.actionView = appBarLayout;
        this.contentView = collapsingToolbarLayout;
        this.titleView = textView;
        this.counterView = recyclerView;
        this.detailView = loadingView;
        this.iconView = frameLayout;
        this.toolbarView = toolbar;
    }

    /**
     * Variant 6 with a ChatItemView root: five text views, two images and a plain View kept in
     * toolbarView.
     */
    public ScreenBinding(ChatItemView chatItemView, TextView textView, ImageView imageView, TextView textView2, TextView textView3, ImageView imageView2, TextView textView4, TextView textView5, View view) {
        this.variant = 6;
        this.root = chatItemView;
        this.titleView = textView;
        this.iconView = imageView;
        this.subtitleView = textView2;
        this.actionView = textView3;
        this.contentView = imageView2;
        this.counterView = textView4;
        this.detailView = textView5;
        this.toolbarView = view;
    }

    /**
     * Variant 7 with a ConstraintLayout root: an image, three buttons, a row and three text views.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, ImageView imageView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 7;
        this.root = constraintLayout;
        this.iconView = imageView;
        this.subtitleView = materialButton;
        this.actionView = materialButton2;
        this.counterView = materialButton3;
        this.contentView = linearLayout;
        this.titleView = textView;
        this.detailView = textView2;
        this.toolbarView = textView3;
    }

    /**
     * Variant 0 with an OutdoorMapView root: the OutdoorMapPanel sits in detailView and the
     * floating action button in counterView.
     */
    public ScreenBinding(OutdoorMapView outdoorMapView, FrameLayout frameLayout, TextView textView, LinearLayout linearLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FloatingActionButton floatingActionButton, OutdoorMapPanel mapPanel, Button button, Toolbar toolbar) {
        this.variant = 0;
        this.root = outdoorMapView;
        this.iconView = frameLayout;
        this.titleView = textView;
        this.contentView = linearLayout;
        this.subtitleView = frameLayout2;
        this.actionView = frameLayout3;
        this.counterView = floatingActionButton;
        this.detailView = mapPanel;
        this.toolbarView = toolbar;
    }

    /**
     * Variant 8, the posts tab, which getRoot reaches through its default branch: the list is in
     * contentView, the swipe layout in detailView and the image draw callback in counterView.
     */
    public ScreenBinding(PostsTabView postsTabView, TextView textView, PostsHeaderBinding postsHeaderBinding, TaggedDelegate taggedDelegate, RecyclerView recyclerView, ImageDrawCallback imageDrawCallback, SwipeLayout swipeLayout, FloatingActionButton floatingActionButton, FrameLayout frameLayout, MaterialButton materialButton) {
        this.variant = 8;
        this.root = postsTabView;
        this.titleView = textView;
        this.subtitleView = postsHeaderBinding;
        this.actionView = taggedDelegate;
        this.contentView = recyclerView;
        this.counterView = imageDrawCallback;
        this.detailView = swipeLayout;
        this.iconView = frameLayout;
        this.toolbarView = materialButton;
    }
}
