// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.IBinder;

final class zzt implements zzr {
    zzt(IBinder binder) {
    }
}
