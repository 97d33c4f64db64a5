package media.period;

import com.google.android.exoplayer2.l0_2;

/**
 * Extends SequenceLoader, so a period can itself be passed to onContinueLoadingRequested.
 */
public interface MediaPeriod extends SequenceLoader {
	
	// Prepara o MediaPeriod para reprodução
	void prepare(PeriodCallback callback, long positionUs);
	
	// Verifica e dispara erros de preparação
	void maybeThrowPrepareError();
	
	// Obtém os grupos de faixas disponíveis
	TrackGroupArray getTrackGroups();
	
	// Seleciona as faixas de mídia
	long selectTracks(selection.TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
	
	void discardBuffer(long positionUs);
	
	long readDiscontinuity();
	
	long seekToUs(long positionUs);
	
	/**
	 * Takes an extra l0_2 argument along with the loading position.
	 */
	long continueLoading(long loadingPositionUs, l0_2 playbackInfoUpdate);
	
}
