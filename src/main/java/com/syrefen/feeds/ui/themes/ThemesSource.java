/*
 * Empty interface with no members; FeedThemesViewModel implements it as a type tag.
 */
package com.syrefen.feeds.ui.themes;

public interface ThemesSource {}
