package com.syrefen.messaging;

import com.minyushov.adapter.f_2;

/**
 * Represents a list item that holds {@code MessageData}.
 */
public interface MessageListItem extends f_2 {

  /**
   * Gets the message.
   *
   * @return The message.
   */
  MessageData getMessage();
}
