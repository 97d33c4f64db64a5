package com.syrefen.ui.schedule.regular

import android.view.View
import com.syrefen.R
import com.syrefen.domain.FavoriteSessionUseCase
import com.syrefen.pager.BasePagerPresenter
import com.syrefen.pager.PagerView2
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import com.syrefen.ui.schedule.search.SearchScreenCommand
import java.util.Date
import flow.Flow as FlowHost
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.ScheduleItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import schedule.SchedulePagerViewHolder

/**
 * The regular schedule's pager: a page (tab) per day of the event's schedule. With no sessions the
 * empty text shows; the tab bar shows only for two days or more.
 */
class RegularSchedulePagerPresenter(
    flow: o_2,
    private val loader: EndlessSchedulePagerComponent,
    val holder: SchedulePagerViewHolder,
) : BasePagerPresenter(flow, loader, holder), KoinComponent {

    private val favoriteSessionUseCase: FavoriteSessionUseCase by inject()

    private var scope: CoroutineScope? = null

    override fun bind(view: PagerView2) {
        holder.view = view
        val scope = MainScope()
        this.scope = scope
        view.toolbar.title = view.context.getString(R.string.schedule)
        scope.launch {
            val days = loader.loadDays()
            view.emptyView.visibility = if (days.isEmpty()) View.VISIBLE else View.GONE
            view.tabLayout.visibility = if (days.size > 1) View.VISIBLE else View.GONE
            view.setTabs(days.map { RegularScheduleDayTab(it, this@RegularSchedulePagerPresenter) })
        }
    }

    override fun unbind() {
        scope?.cancel()
        scope = null
        holder.view = null
    }

    /**
     * The favourite toggle of a session row.
     */
    fun onFavoriteClick(item: ScheduleItem, isFavorite: Boolean) {
        scope?.launch { favoriteSessionUseCase.setFavorite(holder.eventId, item.serverId, isFavorite) }
    }

    /**
     * The toolbar's menu: the search opens the event's schedule search.
     */
    override fun onMenuItemClick(itemId: Int): Boolean = when (itemId) {
        R.id.schedule_menu_search -> {
            FlowHost.get(holder.flow).set(SearchScreenCommand(holder.eventId, Date()))
            true
        }
        else -> false
    }
}
