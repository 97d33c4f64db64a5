package com.syrefen.messaging;

/**
 * Implement the interface for message action listeners.
 */
public interface MessageActionListener {

  /**
   * Called when a link is clicked.
   *
   * @param link The link.
   */
  void onLinkClicked(String link);

  /**
   * Called when a message cancelling is clicked.
   */
  void onCancelClicked();

  /**
   * Called when a message closing is clicked.
   */
  void onCloseClicked();

  /**
   * Called when a message deleting is clicked.
   */
  void onDeleteClicked();

  /**
   * Called when a message retrying is clicked.
   */
  void onRetryClicked();

  /**
   * Called every time when query changes.
   */
  void onQueryChanged(String value);

}
