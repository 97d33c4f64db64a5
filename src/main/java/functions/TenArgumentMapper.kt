package functions

/**
 * Builds one item from the ten columns of an attendee row (id, eventId, locale, firstName,
 * lastName, company, position, thumbnail, authorized, favorite).
 */
interface TenArgumentMapper {
    fun create(
        id: Any?,
        eventId: Any?,
        language: Any?,
        fname: Any?,
        lname: Any?,
        company: Any?,
        position: Any?,
        imageUrl: Any?,
        isAuth: Any?,
        isFavored: Any?,
    ): Any
}
