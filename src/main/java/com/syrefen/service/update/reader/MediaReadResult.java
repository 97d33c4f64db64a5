package com.syrefen.service.update.reader;

/**
 * Marker subtype of ReadResult; it carries no data.
 */
public interface MediaReadResult extends ReadResult {}
