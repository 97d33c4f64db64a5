package com.syrefen.profile.ui.info;

/**
 * What the personal info's presenter sets on its view: the title, the info text and which of the
 * continue button and the toolbar show.
 */
public interface InfoListener {

    void setTitle(String title);

    void setInfo(CharSequence info);

    void setContinueButtonVisible(boolean value);

    void setToolbarVisible(boolean value);
}
