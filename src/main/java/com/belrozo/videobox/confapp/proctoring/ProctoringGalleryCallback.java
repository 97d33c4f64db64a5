/*
 * Routes a gallery item to one of two static handlers on ZmMainProctoringGalleryFragment, chosen
 * by a mode fixed at construction, and passes along the stored fragment.
 */
package com.belrozo.videobox.confapp.proctoring;

import us.zoom.proguard.GalleryItem;
import us.zoom.proguard.GalleryItemList;

public final class ProctoringGalleryCallback implements GalleryItemList.ItemCallback {
    public final int mode;
    public final ZmProctoringGalleryFragment fragment;

    public ProctoringGalleryCallback(ZmProctoringGalleryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItem(GalleryItem model) {
        // Mode 0 calls handleItemAction; any other value, including a negative one, calls
        // handleAlternateItemAction.
        switch (mode) {
            case 0:
                ZmMainProctoringGalleryFragment.handleItemAction(fragment, model);
                return;
            default:
                ZmMainProctoringGalleryFragment.handleAlternateItemAction(fragment, model);
                return;
        }
    }
}
