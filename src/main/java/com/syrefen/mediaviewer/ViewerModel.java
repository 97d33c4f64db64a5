package com.syrefen.mediaviewer;

import androidx.media3.common.Player;

/**
 * The media viewer's view as its presenter drives it: title, audio label, cover, player and the
 * playing state.
 */
public interface ViewerModel {

    void setAudioLabelVisible(boolean isVisible);

    void setCover(String coverUrl);

    void setCover(int drawableResId);

    void setTitle(String title);

    void setIsPlaying(boolean isPlaying);

    void setPlayer(Player player);

    void onAttach();

    void onDetach();
}
