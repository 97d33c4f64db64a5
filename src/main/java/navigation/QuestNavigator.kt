package navigation

/**
 * Opens the screens of a quest or a course (com.syrefen.showQuest, createQuest); the app module
 * binds it.
 */
interface QuestNavigator
