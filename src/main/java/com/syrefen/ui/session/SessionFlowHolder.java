/*
 * Keeps a session details model, a coroutine scope that AppUtilsKt.createIoScope creates once per
 * holder, and a view reference that stays null until something assigns it.
 */
package com.syrefen.ui.session;

import com.syrefen.AppUtilsKt;

public final class SessionFlowHolder implements SessionPresenterContract {

    public final SessionDetailsModel owner;
    public final kotlinx.coroutines.CoroutineScope subscription;
    public SessionDetailsView state;

    public SessionFlowHolder(SessionDetailsModel owner) {
        this.owner = owner;
        this.subscription = AppUtilsKt.createIoScope();
    }

}
