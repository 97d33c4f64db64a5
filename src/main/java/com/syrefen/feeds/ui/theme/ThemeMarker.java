/*
 * Empty interface with no members; ThemeViewModel implements it as a type tag.
 */
package com.syrefen.feeds.ui.theme;

public interface ThemeMarker {}
