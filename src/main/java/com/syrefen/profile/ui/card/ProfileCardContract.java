package com.syrefen.profile.ui.card;

/**
 * A profile card MVP contract.
 */
public interface ProfileCardContract {

}
