/*
 * Captures a DAO and a theme, so invoking it later calls MeetingsThemeHintsDao.saveTheme with
 * them.
 */
package com.syrefen.meetings.data

class SaveThemeTransaction(
    private val dao: MeetingsThemeHintsDao_Impl,
    private val theme: MeetingTheme
) {
    suspend operator fun invoke() {
        MeetingsThemeHintsDao.saveTheme(dao, theme)
    }
}
