package selection

/**
 * What a picker offers the user to choose from, as the picker's owner hands it over ([content]; for
 * the language picker, the app's language now and the languages on offer).
 */
class SelectionState(val content: Any)
