package com.syrefen.attendees.ui.search;

/**
 * Declares no members, so it serves only as a common type.
 */
public interface SearchState {}
