package com.syrefen.service.update.reader;

/**
 * Marker subtype of ReadResult with no members of its own.
 */
public interface AttendeesReadResult extends ReadResult {}
