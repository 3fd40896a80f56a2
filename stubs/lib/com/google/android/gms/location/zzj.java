// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

public final class zzj {
    zzj(boolean shouldUseMag, long minPeriodMillis, float smallestAngleChange, long batchPeriodMillis, int maxUpdates) {
    }
}
