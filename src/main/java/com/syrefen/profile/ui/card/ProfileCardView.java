/*
 * View type for the profile card; it declares no methods.
 */
package com.syrefen.profile.ui.card;

public interface ProfileCardView {

}
