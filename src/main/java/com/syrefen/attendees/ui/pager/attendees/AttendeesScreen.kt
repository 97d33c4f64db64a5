/*
 * Provides one pager tab of attendees whose options value selects the list id, screen-view name
 * and title: 0 for all attendees, 1 for favorite attendees, 2 for speakers, and any other value
 * for favorite speakers. createView builds an AttendeesView and gives it an AttendeesViewModel
 * from Koin, held in the view's own ViewModel store and created with pagerId, componentId, router
 * and options. The primary constructor sets only componentId, so one of the secondary constructors
 * must run before the ViewModel factory reads router.
 */
package com.syrefen.attendees.ui.pager.attendees

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syrefen.R
import com.syrefen.attendees.ui.pager.AttendeesRouter
import com.syrefen.attendees.ui.pager.common.AttendeesView
import com.syrefen.attendees.ui.pager.common.AttendeesViewModel
import com.syrefen.attendees.ui.pager.attendees.AttendeesViewModelFactory as FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.pager.NoOpPagerView
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerTabTitle
import com.syrefen.pager.PagerTabFactory
import com.syrefen.pager.textTabHeader
import com.syrefen.pager.PagerView
import com.google.android.material.tabs.TabLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class AttendeesScreen(private val componentId: String) : PagerTab, KoinComponent {
	/**
	 * Stays 0 when only the primary constructor runs, which selects the all-attendees mode.
	 */
	private var options: Int = 0
	private var pagerId: Long = 0
	/**
	 * Set only by the secondary constructors; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var router: AttendeesRouter

	override fun createBadge(context: Context): PagerView {
		return NoOpPagerView
	}

	override fun createView(context: Context): View {
		val view = AttendeesView(context).apply {
			when (options) {
				0 -> {
					id = R.id.list_attendees
					screenViewEvent = ScreenViewEvent("Attendees", null)
					meetingsPresenter = get()
					// The factory lambda runs only when the view's store holds no
					// AttendeesViewModel yet; an existing instance is returned as is, so the Koin
					// parameters apply at first creation only.
					setViewModel(ViewModelProvider(viewModelStore, FlowNavigator {
						get<AttendeesViewModel> { parametersOf(pagerId, componentId, router, options) }
					})[AttendeesViewModel::class.java])
				}
				1 -> {
					id = R.id.list_favorite_attendees
					screenViewEvent = ScreenViewEvent("Favorite attendees", null)
					meetingsPresenter = get()
					setViewModel(ViewModelProvider(viewModelStore, FlowNavigator {
						get<AttendeesViewModel> { parametersOf(pagerId, componentId, router, options) }
					})[AttendeesViewModel::class.java])
				}
				2 -> {
					// Speakers reuse the all-attendees view id and favorite speakers reuse the
					// favorite id, so each pair differs in screen-view name but not in view id.
					id = R.id.list_attendees
					screenViewEvent = ScreenViewEvent("Speakers", null)
					meetingsPresenter = get()
					setViewModel(ViewModelProvider(viewModelStore, FlowNavigator {
						get<AttendeesViewModel> { parametersOf(pagerId, componentId, router, options) }
					})[AttendeesViewModel::class.java])
				}
				else -> {
					id = R.id.list_favorite_attendees
					screenViewEvent = ScreenViewEvent("Favorite speakers", null)
					meetingsPresenter = get()
					setViewModel(ViewModelProvider(viewModelStore, FlowNavigator {
						get<AttendeesViewModel> { parametersOf(pagerId, componentId, router, options) }
					})[AttendeesViewModel::class.java])
				}
			}
		}

		return view
	}

	override fun configureTab(context: Context, tab: TabLayout.Tab) {
		// The custom tab view is created once, and later calls keep the existing view.
		if (tab.customView == null) tab.setCustomView(PagerTabFactory.createTab(this, context, tab))
	}

	override fun createTitle(context: Context): PagerTabTitle {
		return when (options) {
			0 -> {
				val label = context.getString(R.string.all_attendees_title)

				textTabHeader(label)
			}
			1 -> {
				val label = context.getString(R.string.favorite_attendees_title)

				textTabHeader(label)
			}
			2 -> {
				// Speakers share the all-attendees title string, just as favorite speakers share
				// the favorite title.
				val label = context.getString(R.string.all_attendees_title)

				textTabHeader(label)
			}
			else -> {
				val label = context.getString(R.string.favorite_attendees_title)

				textTabHeader(label)
			}
		}
	}

	override fun onSelected() {
	}

	override fun onUnselected() {
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as AttendeesScreen
		return options == other.options && pagerId == other.pagerId && componentId == other.componentId
	}

	/**
	 * Using only componentId stays consistent with equals, because equal screens share a
	 * componentId. Two screens with the same componentId but options 0 and 1 are unequal yet have
	 * the same hash.
	 */
	override fun hashCode(): Int {
		return componentId.hashCode()
	}

	constructor(pagerId: Long, componentId: String, router: AttendeesRouter, options: Int) : this(componentId) {
		this.options = options
		this.pagerId = pagerId
		this.router = router
	}

	/**
	 * Fixes options to 3, the favorite-speakers mode; its arguments come in componentId-first
	 * order, unlike the four-argument constructor.
	 */
	constructor(componentId: String, pagerId: Long, router: AttendeesRouter) : this(componentId) {
		this.options = 3
		this.pagerId = pagerId
		this.router = router
	}
}
