package media.period;

/**
 * PeriodId subclass whose constructors only delegate to PeriodId, adding withPeriodUid to swap the
 * uid.
 */
public final class AdPeriodId extends PeriodId {
    
    public AdPeriodId(Object periodUid, long positionUs, int nextAdGroupIndex) {
        // Ad group and ad index are -1, so isAd() is false for ids built here.
        super(-1, -1, nextAdGroupIndex, periodUid, positionUs);
    }
    
    /**
     * An equal uid reuses this instance's fields; otherwise they are copied with the new uid. A
     * new AdPeriodId is returned either way, and periodUid must not be null.
     */
    public final AdPeriodId withPeriodUid(Object newPeriodUid) {
        PeriodId newId = periodUid.equals(newPeriodUid) ? this
            : new PeriodId(adGroupIndex, adIndexInAdGroup, nextAdGroupIndex, newPeriodUid,
                positionUs);
        return new AdPeriodId(newId);
    }
    
    public AdPeriodId(int adGroupIndex, int adIndexInAdGroup,
                      int nextAdGroupIndex, Object periodUid, long positionUs) {
        super(adGroupIndex, adIndexInAdGroup, nextAdGroupIndex, periodUid, positionUs);
    }
    
    public AdPeriodId(long positionUs, Object periodUid) {
        super(positionUs, periodUid);
    }
    
    public AdPeriodId(PeriodId id) {
        super(id);
    }
    
    public AdPeriodId(Object periodUid) {
        super(periodUid);
    }
}
