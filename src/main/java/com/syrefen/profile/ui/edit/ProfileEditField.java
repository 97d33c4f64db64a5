package com.syrefen.profile.ui.edit;

/**
 * Adds the display and validation data to an editable field.
 */
public interface ProfileEditField extends EditableField {

    String getValue();

    String getHint();

    String getError();

    int getInputType();

    boolean getRequired();

    String getTitle();

}
