package com.syrefen.domain

import com.syrefen.db.ScheduleQueries

/**
 * Complex event sessions use case.
 *
 * @property schedule Database service to get schedule data.
 */
class ScheduleUseCase(
    private val schedule: ScheduleQueries
)
