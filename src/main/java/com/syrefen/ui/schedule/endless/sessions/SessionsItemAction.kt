/*
 * Builds list callbacks for the endless sessions view that forward checks, report clicks and
 * advertisement taps to the presenter. The presenter must be an EndlessScheduleBinder or the cast
 * throws.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.db.AdvertisementOnTapAction
import items.RegularScheduleAdvImageItem
import items.RegularScheduleAdvTextItem
import items.ScheduleCheckableItem
import items.ScheduleReportItem

internal fun EndlessScheduleSessionsView.itemCheckedAction(): (ScheduleCheckableItem, Boolean) -> Unit = { item: ScheduleCheckableItem, checked: Boolean ->
  (presenter as EndlessScheduleBinder).onItemChecked(item, checked)
}

internal fun EndlessScheduleSessionsView.itemReportCallback(): (ScheduleReportItem, Int) -> Unit = { item: ScheduleReportItem, _: Int ->
  (presenter as EndlessScheduleBinder).router.onItemReportClick(item)
}

/**
 * The position is ignored, and a tap on an image ad whose action type is not OPEN_URL has no
 * effect; the text callback below follows the same rule.
 */
internal fun EndlessScheduleSessionsView.regularAdvertisementImageCallback() = { item: RegularScheduleAdvImageItem, _: Int ->
  if (item.actionType == AdvertisementOnTapAction.OPEN_URL)
    (presenter as EndlessScheduleBinder).router.onImageAdvertisementClick(item)
}

internal fun EndlessScheduleSessionsView.regularAdvertisementTextCallback() = { item: RegularScheduleAdvTextItem, _: Int ->
  if (item.actionType == AdvertisementOnTapAction.OPEN_URL)
    (presenter as EndlessScheduleBinder).router.onTextAdvertisementClick(item)
}
