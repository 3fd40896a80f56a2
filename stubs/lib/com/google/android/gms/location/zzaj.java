// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

public final class zzaj {
    private final int mFirst;
    private final int mSecond;
    private final long mThird;
    private final long mFourth;

    zzaj(int first, int second, long third, long fourth) {
        mFirst = first;
        mSecond = second;
        mThird = third;
        mFourth = fourth;
    }
}
