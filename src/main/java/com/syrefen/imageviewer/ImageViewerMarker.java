/*
 * Empty interface with no members, usable as a type tag.
 */
package com.syrefen.imageviewer;

public interface ImageViewerMarker {}
