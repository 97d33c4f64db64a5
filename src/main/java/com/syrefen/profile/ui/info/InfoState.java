/*
 * An empty marker interface; InfoPresenter is one type implementing it.
 */
package com.syrefen.profile.ui.info;

public interface InfoState {
}
