/*
 * Concrete, instantiable form of BlueForegroundSpan with no added behaviour.
 */
package com.syrefen.chats.ui;

public final class MentionSpan extends BlueForegroundSpan {
}
