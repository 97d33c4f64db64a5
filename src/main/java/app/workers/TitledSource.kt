/*
 * Wraps a fixed title as a page source whose value() builds a new DetailsDispatchFlow from the
 * title and 19 on each call; binding a callback does nothing.
 */
package app.workers

import bindings.BindingCallback
import bindings.CallbackBindable
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.pager.PageSource

class TitledSource(
    override val title: String
) : CallbackBindable, PageSource {

    @Suppress("UNUSED_PARAMETER")
    constructor(title: String, flag: Boolean) : this(title)

    override fun bindCallback(callback: BindingCallback) = Unit

    override fun value() = DetailsDispatchFlow(title, 19)
}
