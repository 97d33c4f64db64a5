/*
 * Navigation scope for the outdoor map; adds no members to FlowNavigator.
 */
package com.syrefen.maps.google.outdoor;

import com.syrefen.flow.FlowNavigator;

public interface OutdoorMapScope extends FlowNavigator {
}
