package com.syrefen.db

/**
 * The kind of a schedule entry; the session.style column stores the constant name.
 */
enum class SessionStyle {
  REPORT,
  EVENT,
  FILLER,
}
