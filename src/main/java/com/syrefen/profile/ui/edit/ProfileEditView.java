package com.syrefen.profile.ui.edit;

/**
 * An edit profile screen view.
 */
public interface ProfileEditView {

}
