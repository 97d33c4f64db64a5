package app.adapters

import com.minyushov.adapter.f_2

/**
 * The quest page's rows without content of their own: the row of a quest without stages, the
 * course admin's row, and the completed quest's item and header.
 */
object EmptyStagesItem : f_2

object QuestAddItem : f_2

object QuestCompletedItem : f_2

object QuestCompletedHeader : f_2
