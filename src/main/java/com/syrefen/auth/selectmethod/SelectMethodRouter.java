package com.syrefen.auth.selectmethod;

/**
 * What the method selection's presenter sets on its view.
 */
public interface SelectMethodRouter {
    void setContinueEnabled(boolean enabled);
}
