package com.syrefen

/**
 * Opens a task's screen (com.syrefen.newTaskDetails builds its key); the tasks module binds it.
 */
interface TaskNavigator
