/*
 * Two overloads share one name and are told apart by argument types: status with stage counts, or
 * an Int title with a subtitle.
 */
package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.Course
import com.google.android.gms.internal.mlkit_vision_common.B2_2

/**
 * Passes status and stage counts to CourseProgress in order.
 */
@Composable
private fun CourseTextContent(status: Course.Status, stagesCount: Int, stagesPassed: Int, modifier: Modifier) =
    CourseProgress(status, stagesCount, stagesPassed, modifier)

/**
 * Hands title, subtitle and modifier to B2_2.a unchanged.
 */
@Composable
private fun CourseTextContent(title: Int, subtitle: String, modifier: Modifier) =
    B2_2.a(title, subtitle, modifier)
