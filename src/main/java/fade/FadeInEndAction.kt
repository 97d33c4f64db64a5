package fade

import com.syrefen.ui.view.UnavailableDataView

/** What runs once a view has faded in; kind 0: the unavailable-data view starts its animation. */
class FadeInEndAction(private val view: UnavailableDataView, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> view.animateShow()
        }
    }
}
