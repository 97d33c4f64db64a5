/*
 * Declares no members, so it serves only as a type marker.
 */
package com.syrefen.attendees.ui.pager.common;

public interface PagerEntry {}
