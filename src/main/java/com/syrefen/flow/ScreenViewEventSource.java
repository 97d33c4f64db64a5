package com.syrefen.flow;

public interface ScreenViewEventSource {

    /**
     * Single-method source of a ScreenViewEvent. ImageViewerEventSource extends it.
     */
    ScreenViewEvent getScreenViewEvent();
}
