package media.period;

/**
 * Creates a MediaSource from a K_2 argument through its single method.
 */
public interface LoaderFactory {
    MediaSource createLoader(com.google.android.exoplayer2.K_2 format);
}
