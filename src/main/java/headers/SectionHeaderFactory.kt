package headers

import com.syrefen.app.ResourceProvider

/**
 * Makes the header a list section shows above the first item of a group: its title.
 */
class SectionHeaderFactory(private val resources: ResourceProvider) {

    fun create(title: String): String = title
}
