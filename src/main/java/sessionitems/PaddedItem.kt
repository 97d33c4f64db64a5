package sessionitems

/** A row of a session's info list drawn with side padding where its kind of row begins (MessageItemDecoration, mode 1). */
interface PaddedItem
