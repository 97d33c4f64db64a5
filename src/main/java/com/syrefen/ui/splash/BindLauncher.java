package com.syrefen.ui.splash;

import lang.Unit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.D_2;

/**
 * Starts the presenter's bind coroutine in the presenter's scope.
 */
public final class BindLauncher implements Function0 {
    public final SplashPresenter presenter;
    public final AttachmentNone binding;

    public BindLauncher(SplashPresenter presenter, AttachmentNone binding) {
        this.presenter = presenter;
        this.binding = binding;
    }

    /**
     * Each call passes a fresh SplashPresenter$bind$1$1$1 with a null continuation, so calls share
     * no coroutine state.
     */
    @Override
    public final Object invoke() {
        SplashPresenter presenter = this.presenter;
        D_2.D(presenter.scope, null, null, new SplashPresenter$bind$1$1$1(presenter, binding, null), 3);
        return Unit.INSTANCE;
    }
}
