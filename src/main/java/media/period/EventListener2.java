package media.period;

import com.google.android.exoplayer2.s0_2;

/**
 * Callback receiving a MediaSource together with an s0_2 value.
 */
public interface EventListener2 {
    void onEvent(MediaSource source, s0_2 sourceInfo);
}
