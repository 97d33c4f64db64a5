package app.profile.fields

/** A row of the edit-profile screen that shows one field and checks its input. */
interface FieldView<T> {

    var field: T?

    /** Whether the input is acceptable; shows the error on the row otherwise. */
    fun validate(): Boolean
}
