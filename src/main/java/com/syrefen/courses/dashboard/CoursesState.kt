package com.syrefen.courses.dashboard

/**
 * State of the dashboard courses block; Data holds the loaded courses.
 */
abstract class CoursesState
