package app.items

/** A text of the catalog found by the search, under the name of the folder ([catalogId]) that holds it. */
data class TextItem(
    override val id: Long,
    override val name: String,
    override val text: CharSequence,
    val catalogId: Long
) : CatalogArguments
