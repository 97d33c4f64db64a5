package com.syrefen.attendees.ui.pager.attendees

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrefen.R
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.attendees.ui.pager.common.AttendeesView
import com.syrefen.attendees.ui.pager.common.AttendeesViewModel
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * One pager tab for an attendee list. `options` picks the variant: 0 is all attendees, 1 is
 * favorite attendees, 2 is speakers, and any other value is favorite speakers.
 */
internal class AttendeesScreen(
	private val pagerId: Long,
	private val componentId: String,
	private val options: Int,
) : PagerTab, KoinComponent {

	override fun createView(context: Context): View {
		return AttendeesView(context).apply {
			screenViewEvent = ScreenViewEvent(
				when (options) {
					0 -> "Attendees"
					1 -> "Favorite attendees"
					2 -> "Speakers"
					else -> "Favorite speakers"
				},
				null
			)
			// A row opens the attendee's screen.
			onItemClick = { flow.a_2.c(context).e(AttendeeKey(it.eventId, it.id)) }
			// The view model's kind is the tab's variant.
			val kind = options
			// `ViewModelProvider` calls this factory only when the view's store has no
			// `AttendeesViewModel` yet.
			viewModel = ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
				@Suppress("UNCHECKED_CAST")
				override fun <T : ViewModel> create(modelClass: Class<T>): T =
					get<AttendeesViewModel> { parametersOf(pagerId, kind) } as T
			})[AttendeesViewModel::class.java]
		}
	}

	override fun createTitle(context: Context): PagerView {
		// Variants 0 and 2 list all, the others the favourites.
		val label = context.getString(
			if (options == 0 || options == 2) R.string.all_attendees_title else R.string.favorite_attendees_title
		)
		return object : PagerView {
			override fun value() = flowOf<CharSequence>(label)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AttendeesScreen) return false

		return options == other.options && componentId == other.componentId
	}

	override fun hashCode(): Int {
		return componentId.hashCode()
	}
}
