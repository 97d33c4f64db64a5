package com.syrefen.db

/**
 * A session's advanced settings; the session.settings column stores them as bits by ordinal:
 * POLLS 1 and QUESTIONS 2 pick the session's tabs, ADVANCED_SETTINGS_ENABLED (4) marks a session
 * whose settings came from the API. An empty set (0) keeps every tab.
 */
enum class SessionAdvancedSettings {
  POLLS,
  QUESTIONS,
  ADVANCED_SETTINGS_ENABLED,
}
