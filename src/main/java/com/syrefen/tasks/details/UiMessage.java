/*
 * Marker interface shared by SnackbarMessage and TextAlertMessage; it has no members.
 */
package com.syrefen.tasks.details;

public interface UiMessage {
}
