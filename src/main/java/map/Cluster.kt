/*
 * Groups the markers drawn as one cluster, with its radius and optional text and background
 * colors.
 */
package map

data class Cluster(
    val markers: ArrayList<MarkerEntity>,
    val radius: Int,
    val textColor: String?,
    val backgroundColor: String?
) {

    // Every cluster is reported under the fixed id "main".
    override fun hashCode(): Int {
        // Seeds with the hash of "main", then folds in each field times 31; these are the same
        // four fields the generated equals compares.
        var result = "main".hashCode()
        result = 31 * result + markers.hashCode()
        result = 31 * result + radius
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Cluster(id=main, markers=$markers, radius=$radius, textColor=$textColor, backgroundColor=$backgroundColor)"
}
