/*
 * Drives the app's sync services from lifecycle state changes, reaching each one through the
 * lazily held values on AppComponent. BACKGROUND casts each of six services to its concrete
 * implementation to reach its coroutine scope and cancels that scope's running children, then
 * unhooks the notification service from the file downloader. FOREGROUND starts the same six
 * services and re-adds that listener. Any other state is ignored.
 */
package com.syrefen

import com.syrefen.lifecycle.AppState
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.favorites.DefaultFavoritesSyncService
import com.syrefen.feeds.FeedsService
import com.syrefen.metrics.UserActivityService
import com.syrefen.polls.service.SessionPollsSyncService
import com.syrefen.service.EventManager
import com.syrefen.service.QuestionsSyncService
import kotlinx.coroutines.cancelChildren
import logging.Logger

// Starts the sync services when the app comes to the foreground and cancels their work in the background
internal class AppStateListener(private val appComponent : AppComponent)
{
	suspend operator fun invoke(appState : AppState)
	{
		when (appState) {
			// Each cast throws ClassCastException if the bound type differs; cancelChildren stops
			// child jobs but leaves the scope's own Job active, so a later start() can launch into
			// it again.
			AppState.BACKGROUND -> {
				(appComponent.eventsStore.value as EventManager).scope.coroutineContext.cancelChildren()
				val pollsSyncService = appComponent.pollsService.value as SessionPollsSyncService
				Logger.log("Polls", "Polls sync disabled, application in background")
				pollsSyncService.scope.coroutineContext.cancelChildren()
				
				(appComponent.questionsService.value as QuestionsSyncService).scope.coroutineContext.cancelChildren()
				
				(appComponent.favoritesStore.value as DefaultFavoritesSyncService).scope.coroutineContext.cancelChildren()
				(appComponent.feedPostActions.value as FeedsService).scope.coroutineContext.cancelChildren()
				(appComponent.activityMetricsSource.value as UserActivityService).scope.coroutineContext.cancelChildren()
				
				val fileDownloader : DefaultFileDownloader = appComponent.fileDownloader.value
				// Undoes the add in the FOREGROUND branch using the same notificationService
				// reference.
				fileDownloader.listeners.remove(appComponent.notificationService)
			}
			
			AppState.FOREGROUND -> {
				appComponent.eventsStore.value.start()
				appComponent.pollsService.value.start()
				
				appComponent.questionsService.value.start()
				
				appComponent.favoritesStore.value.start()
				appComponent.feedPostActions.value.start()
				appComponent.activityMetricsSource.value.start()
				
				val fileDownloader : DefaultFileDownloader = appComponent.fileDownloader.value
				fileDownloader.listeners.add(appComponent.notificationService)
			}
			
			else -> {}
		}
	}
}
