package com.syrefen.messaging;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrefen.ui.recycler.modules.ExpandableTextLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of a message list item.
 */
public interface MessageViewHolderViews {
  /**
   * Gets the avatar image.
   *
   * @return The avatar image.
   */
  ImageView getAvatarImage();

  /**
   * Gets the attachment image.
   *
   * @return The attachment view.
   */
  ImageView getAttachmentImage();

  /**
   * Gets the message's text view.
   *
   * @return The text view.
   */
  TextView getMessage();

  /**
   * Gets the send button.
   *
   * @return The button.
   */
  ImageButton getSendButton();

  /**
   * Each getter from here on returns one view of the message item. Callers rely on the declared
   * types.
   */
  View getRootView();

  View getAvatarContainer();

  View getBubbleContainer();

  TextView getSenderName();

  /**
   * Declared separately from getMessage. Both return TextView, so only the names tell them apart.
   */
  TextView getMessageText();

  TextView getTimeLabel();

  ImageView getStatusIcon();

  ImageView getThumbnail();

  TextView getQuoteLabel();

  TextView getAuthorLabel();

  TextView getForwardLabel();

  TextView getCountLabel();

  ExpandableTextLayout getExpandableText();

  ImageButton getMoreButton();

  ConstraintLayout getContentLayout();

  View getSelectionOverlay();

  /**
   * Returned as FrameLayout rather than View, so callers can use ViewGroup methods on it.
   */
  FrameLayout getRetryContainer();

  CircularProgressIndicator getProgressIndicator();

  View getHighlightView();

  TextView getTitleLabel();

  TextView getSubtitleLabel();

  TextView getDateLabel();

  TextView getReplyLabel();

  TextView getEditedLabel();

  View getDivider();

  ImageView getFlagIcon();

  ImageView getReactionIcon();

  ImageView getPinIcon();

  TextView getNameLabel();

  TextView getDescriptionLabel();
}
