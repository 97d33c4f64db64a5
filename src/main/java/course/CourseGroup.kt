package course

/**
 * A titled group of courses: started, not started or completed.
 */
data class CourseGroup(val title: String, val courses: List<CourseItem>)
