package domain

/**
 * Gives the content writers the maps database to write downloaded maps into.
 */
interface MapsDaoProvider
