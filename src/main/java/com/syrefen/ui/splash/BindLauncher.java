package com.syrefen.ui.splash;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Starts the presenter's bind coroutine in the presenter's scope.
 */
public final class BindLauncher implements Function0 {
    public final SplashPresenter presenter;
    public final SplashEffect binding;

    public BindLauncher(SplashPresenter presenter, SplashEffect binding) {
        this.presenter = presenter;
        this.binding = binding;
    }

    /**
     * Each call launches a new bind coroutine, so calls share no coroutine state.
     */
    @Override
    public final Object invoke() {
        presenter.bind(binding);
        return Unit.INSTANCE;
    }
}
