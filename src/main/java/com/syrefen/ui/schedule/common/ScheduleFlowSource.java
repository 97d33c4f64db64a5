/*
 * Exposes one Flow that schedule screens collect from.
 */
package com.syrefen.ui.schedule.common;

import kotlinx.coroutines.flow.Flow;

public interface ScheduleFlowSource {
    Flow getFlow();
}
