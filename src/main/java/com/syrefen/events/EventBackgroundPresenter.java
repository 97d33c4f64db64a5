/*
 * Binds an ImageView to the app's current event. The app state's event flow goes to j.F with a
 * lambda that holds this presenter, then through a lambda that holds the view and a third lambda.
 * The resulting chain goes to j.A with the presenter's IoScope.
 */
package com.syrefen.events;

import android.widget.ImageView;

import com.syrefen.AppUtilsKt;
import com.syrefen.app.AppState;
import com.syrefen.app.DefaultAppState;

import scopes.IoScope;

public final class EventBackgroundPresenter {
    public final AppState app;
    public final EventsRepository eventsSource;
    /**
     * One scope per presenter, shared by every bind call.
     */
    public final IoScope scope = AppUtilsKt.createIoScope();
    public final TokenSource tokenSource;

    public EventBackgroundPresenter(AppState app, EventsRepository eventsSource, TokenSource tokenSource) {
        this.app = app;
        this.eventsSource = eventsSource;
        this.tokenSource = tokenSource;
    }

    public final void bind(ImageView imageView) {
        // Each call builds a new chain for the given view. The app is cast to DefaultAppState, so
        // other AppState implementations throw ClassCastException.
        kotlinx.coroutines.flow.j.A(new kotlinx.coroutines.flow.p_2(new kotlinx.coroutines.flow.s_2(kotlinx.coroutines.flow.j.F(((DefaultAppState) this.app).event, new EventBackgroundPresenter$bind$$inlined$flatMapLatest$1(null, this)), new EventBackgroundPresenter$bind$2(imageView, null), 1), new EventBackgroundPresenter$bind$3(3, null)), this.scope);
    }
}
