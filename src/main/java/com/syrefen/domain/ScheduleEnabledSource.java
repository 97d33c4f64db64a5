/*
 * A marker type with no methods, implemented by ScheduleEnabledFlow.
 */
package com.syrefen.domain;

public interface ScheduleEnabledSource {
}
