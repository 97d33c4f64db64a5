package com.syrefen.profile.ui.management;

/**
 * Marker interface with no members. SessionRow implements it.
 */
public interface SessionEntry {
}
