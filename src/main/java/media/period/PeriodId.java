/*
 * Value object naming a period by its uid, a position and three ad indices, with -1 marking an
 * absent index or position. All fields are final, and equals and hashCode cover all five, so ids
 * work as map keys. Because equals accepts any PeriodId, an AdPeriodId equals a PeriodId with the
 * same fields.
 */
package media.period;

public class PeriodId {
	public final Object periodUid;
	public final long positionUs;
	public final int adGroupIndex;
	public final int nextAdGroupIndex;
	public final int adIndexInAdGroup;

	public PeriodId(Object periodUid) {
		this(-1, -1, -1, periodUid, -1);
	}

	public PeriodId(int adGroupIndex, int adIndexInAdGroup,
					int nextAdGroupIndex, Object periodUid, long positionUs) {
		this.periodUid = periodUid;
		this.adGroupIndex = adGroupIndex;
		this.adIndexInAdGroup = adIndexInAdGroup;
		this.positionUs = positionUs;
		this.nextAdGroupIndex = nextAdGroupIndex;
	}

	public PeriodId(long positionUs, Object periodUid) {
		this(-1, -1, -1, periodUid, positionUs);
	}

	public PeriodId(PeriodId periodId) {
		periodUid = periodId.periodUid;
		adGroupIndex = periodId.adGroupIndex;
		adIndexInAdGroup = periodId.adIndexInAdGroup;
		positionUs = periodId.positionUs;
		nextAdGroupIndex = periodId.nextAdGroupIndex;
	}

	public final boolean isAd() {
		return adGroupIndex != -1;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PeriodId)) {
			return false;
		}
		PeriodId other = (PeriodId) obj;
		// periodUid must be non-null here and in hashCode, or these throw NullPointerException.
		return periodUid.equals(other.periodUid)
			&& adGroupIndex == other.adGroupIndex
			&& adIndexInAdGroup == other.adIndexInAdGroup
			&& positionUs == other.positionUs
			&& nextAdGroupIndex == other.nextAdGroupIndex;
	}

	@Override
	public final int hashCode() {
		int result = 17;
		result = 31 * result + periodUid.hashCode();
		result = 31 * result + adGroupIndex;
		result = 31 * result + adIndexInAdGroup;
		// The cast keeps only the low 32 bits, so positions 0 and 4294967296 hash alike while
		// equals still tells them apart.
		result = 31 * result + (int) positionUs;
		result = 31 * result + nextAdGroupIndex;
		return result;
	}
}
