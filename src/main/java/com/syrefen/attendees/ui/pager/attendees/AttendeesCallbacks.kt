/*
 * Routes a two-argument callback to one of eleven behaviours chosen by kind. The target is the
 * object the behaviour acts on, and p1 and p2 are its arguments. Each branch casts target and both
 * arguments to the types it expects, so a kind paired with the wrong target fails with
 * ClassCastException. Most branches forward a click to a view, presenter or handler and return
 * Unit. Kind 7 returns an inflated label instead, and kind 8 returns an updated count.
 */
package com.syrefen.attendees.ui.pager.attendees

import actions.MessageActions
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadType
import coil.compose.x_2
import com.syrefen.api.mobile.entities.Page
import com.syrefen.attendees.ui.details.DetailsRouterKoin
import com.syrefen.catalogs.catalog.CatalogBookingHandler
import com.syrefen.catalogs.catalog.module.CatalogModuleItem
import com.syrefen.country.ui.CountryItem
import com.syrefen.country.ui.CountrySelectorPresenterImpl
import com.syrefen.country.ui.CountrySelectorView
import com.syrefen.db.BookmarksDatabase
import com.syrefen.maps.google.indoor.IndoorLabelBinder
import com.syrefen.messaging.MessageItem
import com.syrefen.messaging.MessagesListView
import com.syrefen.multievent.ui.details.EventDetailsKey
import com.syrefen.multievent.ui.list.EventItem
import com.syrefen.multievent.ui.search.EventsSearchPresenter
import com.syrefen.multievent.ui.search.EventsSearchView
import com.syrefen.openPoll
import com.syrefen.polls.PollSource
import com.syrefen.ui.session.polls.PollItem
import com.syrefen.ui.session.polls.SessionPollsInteractor
import com.syrefen.ui.session.polls.SessionPollsView
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2
import entries.EntriesView
import entries.EntryItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import lists.ItemListView
import lists.ListItem

/**
 * kind is fixed at construction, so one instance always runs the same branch; any value other than
 * 0 through 9 falls to the entry-value branch.
 */
class AttendeesCallbacks(
	private val target: Any?,
	private val kind: Int,
) : (Any?, Any?) -> Any? {

	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when (kind) {
			0 -> {
				val loadType = p1 as LoadType
				val page = p2 as Page<*, *>
				val db = target as BookmarksDatabase
				i7_2.a(db, x_2(loadType, db, page, 3))
				Unit
			}
			1 -> {
				val item = p1 as CatalogModuleItem
				// The position is cast only as a type check and is not used, but a non-Int still
				// throws ClassCastException.
				p2 as Int
				val handler = target as CatalogBookingHandler
				handler.invoke(item)
				Unit
			}
			2 -> {
				val item = p1 as CountryItem
				p2 as Int
				val view = target as CountrySelectorView
				val presenter = view.presenter as CountrySelectorPresenterImpl
				// The dialog is dismissed before the selection is written; if the presenter has no
				// view, the safe call skips the dismissal and the selection is still updated.
				presenter.view?.dismiss()
				// Code, name and phone code are copied one field at a time into the store's
				// selection object, so the store holds the picked country before navigation goes
				// back.
				val selection = presenter.store.selection
				selection.code = item.code
				selection.name = item.name
				selection.phoneCode = item.phoneCode
				i5_2.b(presenter.navigation.context).onBackPressed()
				Unit
			}
			3 -> {
				val item = p1 as MessageItem
				p2 as Int
				val actions = target as MessageActions
				actions.onMessageClick(item)
				Unit
			}
			4 -> {
				val id = p1 as Long
				val selected = p2 as Boolean
				val list = target as MessagesListView
				val selectedIds = list.selectedIds
				// true adds the id and false removes it, so selectedIds tracks which message ids
				// are currently selected.
				if (selected) {
					selectedIds.add(id)
				} else {
					selectedIds.remove(id)
				}
				Unit
			}
			5 -> {
				val event = p1 as EventItem
				p2 as Int
				val view = target as EventsSearchView
				val presenter = view.presenter as EventsSearchPresenter
				val navigator = flow.a_2.c(presenter.router.context as ContextThemeWrapper)
				val theme = event.theme
				val id = event.id
				val accentColor = event.accentColor
				// The details key is built from the clicked item's id, accent colour and theme.
				navigator.e(EventDetailsKey(id, accentColor, theme))
				Unit
			}
			6 -> {
				val item = p1 as PollItem
				p2 as Int
				val view = target as SessionPollsView
				val presenter = view.presenter as androidx.compose.ui.text.platform.j
				val interactor = presenter.v as SessionPollsInteractor
				val pollName = item.name
				// The opening is tracked with the session source before navigating; the same poll
				// id and name go to openPoll together with the router's event id.
				interactor.analytics.trackPollOpened(item.id, pollName, PollSource.SESSION)
				val router = presenter.w as DetailsRouterKoin
				openPoll(router.navigator, router.eventId, item.id, pollName, null, 52)
				Unit
			}
			7 -> {
				val inflater = p1 as LayoutInflater
				val parent = p2 as ViewGroup
				val binder = target as IndoorLabelBinder
				// attachToRoot is false, so inflate returns the new TextView itself, using
				// parent's layout params without being added to it; the binder fills it and the
				// label becomes the result.
				val label = inflater.inflate(2131558485, parent, false) as TextView
				binder.invoke(label)
				label
			}
			8 -> {
				// Verifies that an emission happens in the collector's own coroutine context.
				val count = p1 as Int
				val element = p2 as CoroutineContext.Element
				val key = element.key
				val collectElement = (target as SafeCollector<*>).collectContext[key]
				// A Job needs the parent walk below because an emission may run inside a scoped
				// child of the collecting job rather than in that job itself.
				if (key === Job) {
					val collectJob = collectElement as Job?
					var emissionParentJob = element as Job?
					while (true) {
						if (emissionParentJob == null) break
						// The walk climbs only through ScopeCoroutine jobs, and stopping at any
						// other job means the emission came from an unrelated coroutine. For
						// example, an emission job S that is a ScopeCoroutine with parent C, the
						// collect job, climbs to C and passes. A plain launched job L stops at L
						// and throws.
						if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) break
						emissionParentJob = emissionParentJob.parentHandle?.parent
					}
					if (emissionParentJob !== collectJob) {
						throw IllegalStateException(
							"Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
								emissionParentJob + ", expected child of " + collectJob +
								".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
						)
					}
					// A Job adds one to the count only when the collector itself had a job.
					if (collectJob != null) count + 1 else count
				} else {
					// Any other element must be the very instance stored under the same key. A
					// mismatch returns Int.MIN_VALUE, which stays negative after further +1 steps.
					if (element !== collectElement) Int.MIN_VALUE else count + 1
				}
			}
			9 -> {
				val item = p1 as ListItem
				val position = p2 as Int
				val list = target as ItemListView
				// Item and position are forwarded unchanged to the list's handler.
				list.onItemClick.invoke(item, position)
				Unit
			}
			else -> {
				val item = p1 as EntryItem
				p2 as Int
				val view = target as EntriesView
				val value = item.value
				// Empty values are skipped, so onValueClick only ever receives non-empty strings.
				if (value.length > 0) {
					view.onValueClick.invoke(value)
				}
				Unit
			}
		}
	}
}
