package com.syrefen.auth.root;

import androidx.annotation.StringRes;

import com.syrefen.auth.common.state.AuthState;

/**
 * What the sign-in root's presenter shows on its view.
 */
public interface RootRouter {
    void setDescription(AuthState description);

    void setSignUpButtonVisible(boolean isVisible);

    void setSignInButtonTitle(@StringRes int titleRes);
}
