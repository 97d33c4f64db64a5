/*
 * Reacts to the outcome of a sign-in on the method selection screen and to its continue button.
 * loginState holds the entered login, which may be null. The error and cancel handlers hide
 * progress and enable continue only for a non-empty login. Success and continue pass the view, the
 * presenter and the token or login to blocks handed to D_2.D on the presenter's own scope. Each
 * handler skips its view work while view is null.
 */
package com.syrefen.auth.selectmethod;

import auth2.Token;

import com.syrefen.AppUtilsKt;
import com.google.android.gms.internal.mlkit_vision_barcode.L7_2;
import com.google.android.gms.internal.mlkit_vision_common.y3_2;

import coil.util.f_2;

import com.syrefen.auth.enterlogin.EnterLoginRouter;

import logging.Logger;

import flow.o_2;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScope;

import s3.StringHelpers;

public final class AuthSelectMethodPresenter implements SelectMethodView {
    public final f_2 imageLoader;
    public final EnterLoginRouter enterLoginModel;
    public final MutableStateFlow loginState;
    public final o_2 flow;
    public final CoroutineScope scope;
    public final AuthSelectMethodModel router;
    public AuthSelectMethodView view;

    public AuthSelectMethodPresenter(o_2 flow, AuthSelectMethodModel router, EnterLoginRouter enterLoginModel, f_2 imageLoader) {
        this.flow = flow;
        this.router = router;
        this.enterLoginModel = enterLoginModel;
        this.imageLoader = imageLoader;
        this.scope = AppUtilsKt.createIoScope();
        this.loginState = kotlinx.coroutines.flow.j.c(null);
    }

    @Override
    public final void onAuthError(Throwable exception) {
        // The failure is logged before the view check, so it is recorded even when no view is
        // attached.
        String message = StringHelpers.concat("Unable to authorize: ", exception.getMessage());
        Logger.log("AuthSelectMethod", message);
        AuthSelectMethodView authSelectMethodView = this.view;
        if (authSelectMethodView == null) {
            return;
        }
        authSelectMethodView.hideProgress();
        String login = (String) this.loginState.getValue();
        // Continue is enabled only for a non-empty login: a null or zero-length value leaves it
        // disabled, while "a" enables it.
        boolean hasLogin = false;
        if (login != null && login.length() > 0) {
            hasLogin = true;
        }
        authSelectMethodView.setContinueEnabled(hasLogin);
        L7_2.a(authSelectMethodView, y3_2.a(exception, this.flow));
    }

    @Override
    public final void onAuthCancelled() {
        AuthSelectMethodView authSelectMethodView = this.view;
        if (authSelectMethodView != null) {
            authSelectMethodView.hideProgress();
        }
        // The view is read again after hiding progress, and continue then follows the same
        // non-empty-login rule as in onAuthError.
        AuthSelectMethodView authSelectMethodView2 = this.view;
        if (authSelectMethodView2 == null) {
            return;
        }
        String login = (String) this.loginState.getValue();
        boolean hasLogin = false;
        if (login != null && login.length() > 0) {
            hasLogin = true;
        }
        authSelectMethodView2.setContinueEnabled(hasLogin);
    }

    @Override
    public final void onAuthSuccess(Token token) {
        AuthSelectMethodView authSelectMethodView = this.view;
        // Without a view the token is dropped and nothing is started.
        if (authSelectMethodView == null) {
            return;
        }
        D_2.D(this.scope, null, null, new AuthSelectMethodPresenter$onAuthSuccess$1(authSelectMethodView, this, token, null), 3);
    }

    public final void onContinueClicked() {
        AuthSelectMethodView authSelectMethodView = this.view;
        if (authSelectMethodView == null) {
            return;
        }
        String login = (String) this.loginState.getValue();
        // Only null stops here; an empty login still goes on to the block.
        if (login == null) {
            return;
        }
        D_2.D(this.scope, null, null, new AuthSelectMethodPresenter$onContinueClicked$1(authSelectMethodView, this, login, null), 3);
    }
}
