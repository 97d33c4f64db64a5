/*
 * Interface adding nothing to ScreenViewEventSource, giving the image viewer its own type.
 */
package com.syrefen.imageviewer;

import com.syrefen.flow.ScreenViewEventSource;

public interface ImageViewerEventSource extends ScreenViewEventSource {}
