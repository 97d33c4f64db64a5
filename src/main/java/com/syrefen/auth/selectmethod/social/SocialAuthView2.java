/*
 * Lets a presenter enable the social view and toggle its Google and VK buttons.
 */
package com.syrefen.auth.selectmethod.social;

public interface SocialAuthView2 {
    void setEnabled(boolean enabled);

    void setGoogleButtonVisible(boolean visible);

    void setViewVisible(boolean visible);

    void setVkButtonVisible(boolean visible);
}
