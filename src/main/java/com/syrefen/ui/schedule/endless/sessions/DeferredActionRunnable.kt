/*
 * Builds Runnables whose work happens only when they run. One restores the sessions list to a
 * cached scroll position, then slides the list in and fades the month view in. The TaskRunner2
 * overloads read the client's measurement service at run time; if it is null they log an error and
 * drop the data, otherwise they send it and then call onServiceCall.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.slideInFromBottom
import measurement.ConditionalPropertyParcel
import measurement.EventParcel
import measurement.MeasurementClient
import measurement.RequestMetadata
import measurement.UserPropertyParcel

internal fun DeferredActionRunnable(
  view: View,
  animated: Boolean,
  sessionsView: EndlessScheduleSessionsView,
  data: EndlessScheduleLayoutCache
) = Runnable {
  // Without animation the runnable does nothing, leaving scroll and visibility untouched.
  if (animated) {
    val layoutManager = sessionsView.binding.list.layoutManager as LinearLayoutManager
    // Scrolling first lets the list slide in already at the cached position and offset.
    layoutManager.scrollToPositionWithOffset(data.scrollPosition, data.scrollOffset)
    val binding = sessionsView.binding
    binding.list.slideInFromBottom()
    binding.monthView.fadeInWithDefaults()
  }
}

internal fun TaskRunner2(
  interactor: MeasurementClient,
  listener: RequestMetadata,
  clear: Boolean,
  property: UserPropertyParcel
) = Runnable {
  val service = interactor.measurement
  if (service == null) {
    interactor.logger().error.log("Discarding data. Failed to set user property")
  } else {
    // A true clear sends null in place of the property; the event and conditional overloads below
    // do the same.
    interactor.sendToService(service, if (clear) null else property, listener)
    interactor.onServiceCall()
  }
}

internal fun TaskRunner2(
  interactor: MeasurementClient,
  listener: RequestMetadata,
  clear: Boolean,
  event: EventParcel
) = Runnable {
  val service = interactor.measurement
  if (service == null) {
    interactor.logger().error.log("Discarding data. Failed to send event to service")
  } else {
    interactor.sendToService(service, if (clear) null else event, listener)
    interactor.onServiceCall()
  }
}

internal fun TaskRunner2(
  interactor: MeasurementClient,
  listener: RequestMetadata,
  clear: Boolean,
  property: ConditionalPropertyParcel,
  otherProperty: ConditionalPropertyParcel
) = Runnable {
  val service = interactor.measurement
  if (service == null) {
    interactor.logger().error.log("Discarding data. Failed to send conditional user property to service")
  } else {
    interactor.sendToService(service, if (clear) null else property, listener)
    interactor.onServiceCall()
  }
}
