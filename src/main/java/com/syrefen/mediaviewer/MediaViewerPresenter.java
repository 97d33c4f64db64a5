/*
 * Pushes the current media item from the presenter's model onto an attached view, then hands a
 * playback block to its own coroutine scope. The view field is assigned from outside, and
 * updateView does nothing while it is null, so a view must be attached before updating.
 */
package com.syrefen.mediaviewer;

import android.view.View;

import com.syrefen.AppUtilsKt;
import com.syrefen.media.MediaType;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import flow.o_2;

import kotlinx.coroutines.D_2;

import media.MediaItem;

public final class MediaViewerPresenter implements ViewerPresenter, org.koin.core.component.KoinComponent {

    public MediaViewerView view;
    public final o_2 navigator;
    public final MediaViewerModel state;
    public final kotlinx.coroutines.CoroutineScope scope;

    public MediaViewerPresenter(o_2 navigator, MediaViewerModel state) {
        this.navigator = navigator;
        this.state = state;
        this.scope = AppUtilsKt.createIoScope();
    }

    /**
     * Static, so any presenter can be passed in. It reads state.media unconditionally, so the
     * media item must be non-null.
     */
    public static void updateView(MediaViewerPresenter presenter) {
        MediaViewerView view = presenter.view;

        if (view == null) {
            return;
        }

        MediaItem media = presenter.state.media;

        view.setTitle(media.title);

        MediaType type = media.type;

        view.setAudioLabelVisible(type == MediaType.Audio);

        String cover = media.cover;

        // An empty cover string counts as missing. For audio the view then falls back to a bundled
        // drawable; for other types the cover view is hidden. For example, a video with cover ""
        // ends up with coverView set to GONE.
        if (cover != null && cover.length() != 0) {
            view.setCover(cover);
        } else if (type == MediaType.Audio) {
            view.setCover(R.drawable.img_mediaviewerbkgoverlay);
        } else {
            view.coverView.setVisibility(View.GONE);
        }

        MediaViewerPresenter$startPlayback$1 startPlayback = new MediaViewerPresenter$startPlayback$1(type, view, presenter, null);
        D_2.D(presenter.scope, null, null, startPlayback, 3);
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return C5.a();
    }
}
