package com.syrefen.ui.schedule.common;

import kotlinx.coroutines.flow.internal.h_2;

/**
 * Exposes one flow for schedule screens to collect.
 */
public interface ScheduleFlowSource {
    h_2 getFlow();
}
