/*
 * Passes the shared ManagementContent instance to the a_2 constructor once at class load, keeping
 * the result static.
 */
package com.syrefen.profile.ui.management;

public abstract class ManagementComposables {
    public static final androidx.compose.runtime.internal.a_2 content;

    static {
        ManagementContent lambda = ManagementContent.instance;
        content = new androidx.compose.runtime.internal.a_2(588266958, lambda, false);
    }
}
