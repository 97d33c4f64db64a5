package com.syrefen.ui.schedule.tags

import com.syrefen.db.Tag

private val Tag.isGeneralTag get() = serverId == -1L

/**
 * Drops general tags (server id -1) from [allTags] while [count] is not positive.
 * All other tags are kept.
 */
class TagsFilter {

    operator fun invoke(allTags: List<Tag>, count: Long) =
        allTags.filter { tag ->
            val checkGeneratedTag = when (tag.isGeneralTag) {
                // With count 0, a tag whose serverId is -1 is filtered out; with count 3, it
                // stays.
                true -> count > 0L
                else -> true
            }

            checkGeneratedTag
        }
}
