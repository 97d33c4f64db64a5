package com.syrefen.messaging;

/**
 * A marker interface with no members, used only to tag a type.
 */
public interface MessageMarker {
}
