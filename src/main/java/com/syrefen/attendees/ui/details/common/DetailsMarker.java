/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.syrefen.attendees.ui.details.common;

public interface DetailsMarker {
}
