package com.syrefen.events;

/**
 * Declares no members; users here only hold references to it.
 */
public interface TokenSource {
}
