package com.syrefen.auth.sso;

import com.syrefen.AppUtilsKt;

import com.syrefen.auth.common.AuthFieldItem;
import com.syrefen.auth.common.ShowWelcome;
import com.syrefen.auth.enterlogin.EnterLoginRouter;

import coil.util.f_2;

import flow.Direction;
import flow.a_2;
import flow.o_2;

import kotlinx.coroutines.CoroutineScope;

public final class SsoPresenter implements SsoView {
    public final f_2 imageLoader;
    public final EnterLoginRouter enterLoginModel;
    public final o_2 flow;
    public final CoroutineScope scope;
    public final SsoAuthModel router;
    /**
     * The constructor does not set view, so it stays null until assigned.
     */
    public SsoAuthView view;

    public SsoPresenter(o_2 flow, SsoAuthModel router, EnterLoginRouter enterLoginModel, f_2 imageLoader) {
        this.flow = flow;
        this.router = router;
        this.enterLoginModel = enterLoginModel;
        this.imageLoader = imageLoader;
        // The sign-in's results are shown and navigated on the main thread; its requests go to IO.
        this.scope = AppUtilsKt.createMainScope();
    }

    /**
     * After a sign-in: the welcome, or else the screens that the sign-in leads to.
     */
    public void onAuthCompleted(AuthFieldItem item) {
        imageLoader.invoke(item);
        if (!(item instanceof ShowWelcome)) {
            a_2.c(flow).g(a_2.f(enterLoginModel.getInfo().getSuccessRoute()), Direction.REPLACE);
        }
    }

    /**
     * After the moderation notice: leaves the sign-in when the event does not require it.
     */
    public void backToEnterLogin() {
        new SsoCallbackFunction(this, 0).invoke();
    }
}
