/*
 * Forwards every course card argument, unchanged and in the same order, to CourseCard.
 */
package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.Course

/**
 * Arguments pass by position, so this parameter order has to stay aligned with CourseCard's.
 */
@Composable
private fun CourseCardContent(
    name: String,
    coverImageUrl: String,
    status: Course.Status,
    stagesCount: Int,
    stagesPassed: Int,
    locked: Boolean,
    adminMode: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) = CourseCard(name, coverImageUrl, status, stagesCount, stagesPassed, locked, adminMode, onClick, modifier)
