package media.period;

/**
 * Receives a prepared MediaPeriod and continue-loading requests from a SequenceLoader.
 */
public interface PeriodCallback {
	
	void onPrepared(MediaPeriod mediaPeriod);
	
	void onContinueLoadingRequested(SequenceLoader sequenceLoader);
	
}
