package media

/**
 * A screen that plays media: while one is on top, media from a push does not open another.
 */
interface MediaScreen

/**
 * The flow key of a media screen.
 */
interface MediaKey : MediaScreen
