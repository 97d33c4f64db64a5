package app.items

/** A folder of the catalog found by the search: its name and description. */
data class Catalog2(override val id: Long, override val name: String, override val text: CharSequence) : CatalogArguments
