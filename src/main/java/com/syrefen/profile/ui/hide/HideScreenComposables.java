/*
 * Passes the shared HideScreenContent instance to the a_2 constructor once at class load and keeps
 * the result static.
 */
package com.syrefen.profile.ui.hide;

public abstract class HideScreenComposables {
    public static final androidx.compose.runtime.internal.a_2 content;

    static {
        HideScreenContent lambda = HideScreenContent.instance;
        content = new androidx.compose.runtime.internal.a_2(-1659905679, lambda, false);
    }
}
