package com.syrefen.profile.ui.edit;

/**
 * An MVP contract for the screen.
 */
public interface ProfileEditContract {

}
