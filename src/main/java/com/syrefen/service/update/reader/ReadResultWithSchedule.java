/*
 * Empty ReadResult subtype; EmptyReadResult implements it, so an empty result fits wherever this
 * type is expected.
 */
package com.syrefen.service.update.reader;

public interface ReadResultWithSchedule extends ReadResult {}
