package com.syrefen.db

/**
 * Where a tag is shown; the tag.visibility column stores the constant name.
 */
enum class TagVisibility {
  VISIBLE_IN_SCHEDULE,
  INVISIBLE_IN_SCHEDULE,
  NEVER,
}
