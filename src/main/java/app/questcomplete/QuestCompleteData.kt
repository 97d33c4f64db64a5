/*
 * Carries a completed quest's ids, names and texts, with an optional track id and name.
 */
package app.questcomplete

class QuestCompleteData(val questId: Long, val questName: String, val title: String, val text: String, val trackId: Long?, val trackName: String?)
