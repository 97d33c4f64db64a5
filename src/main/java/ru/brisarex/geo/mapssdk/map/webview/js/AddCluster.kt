/*
 * Builds a script call that adds a marker cluster; a null selectedIcon or extraOptions is
 * interpolated as the quoted text null.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class AddCluster(
    markersData: String,
    id: String,
    maxZoom: Int,
    extraOptions: String?,
    selectedIcon: String?,
) : JsMapViewCommand(
    script = "controller.addCluster('$markersData', '$id', $maxZoom, " +
            "'$selectedIcon', '$extraOptions');",
    merger = MergeStrategy.SEND_ALL,
)
