/*
 * Builds a script call that switches the map style by its name, merged with REPLACE_ALL.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.MapStyle
import merge.MergeStrategy

class ChangeStyle(
    style: MapStyle,
) : JsMapViewCommand(
    script = "controller.changeStyle('${style.styleName}');",
    merger = MergeStrategy.REPLACE_ALL,
)
