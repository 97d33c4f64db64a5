package com.syrefen.profile.ui.edit;

/**
 * ProfileEditField extends this with value, hint, error, input type and title.
 */
public interface EditableField {

    String getId();

    boolean isEditable();

}
