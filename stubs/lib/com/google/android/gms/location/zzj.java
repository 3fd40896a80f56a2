// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

public final class zzj {
    private final boolean mShouldUseMag;
    private final long mMinPeriodMillis;
    private final float mSmallestAngleChange;
    private final long mBatchPeriodMillis;
    private final int mMaxUpdates;

    zzj(boolean shouldUseMag, long minPeriodMillis, float smallestAngleChange, long batchPeriodMillis, int maxUpdates) {
        mShouldUseMag = shouldUseMag;
        mMinPeriodMillis = minPeriodMillis;
        mSmallestAngleChange = smallestAngleChange;
        mBatchPeriodMillis = batchPeriodMillis;
        mMaxUpdates = maxUpdates;
    }
}
