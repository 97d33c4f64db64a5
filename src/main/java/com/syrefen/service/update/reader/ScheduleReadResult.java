/*
 * Empty ReadResult subtype that every schedule write task here takes as its read result.
 */
package com.syrefen.service.update.reader;

public interface ScheduleReadResult extends ReadResult {}
