/*
 * Empty interface; declares no members and serves only as a type tag.
 */
package com.syrefen.multievent.ui.details;

public interface DetailsActionMarker {
}
