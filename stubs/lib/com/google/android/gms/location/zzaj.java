// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

public final class zzaj {
    zzaj(int first, int second, long third, long fourth) {
    }
}
