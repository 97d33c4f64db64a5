package quests

import android.os.Parcelable

/**
 * The quest (course stage) a poll was opened from; the poll's keys keep it across their screens.
 */
interface QuestData : Parcelable
