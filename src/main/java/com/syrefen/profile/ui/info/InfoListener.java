package com.syrefen.profile.ui.info;

/**
 * Marker interface with no members declared.
 */
public interface InfoListener {
}
