package com.syrefen.service.update.reader;

/**
 * Marker subtype of ReadResult; it adds no members.
 */
public interface MeetingsReadResult extends ReadResult {}
