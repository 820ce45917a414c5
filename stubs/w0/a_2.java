// Stand-in for the ad SDK's interstitial ad (obfuscated w0.a_2). There is no ad network here:
// every load fails.
package w0;

import android.app.Activity;
import android.content.Context;

import l0.f_2;
import l0.m_2;

public abstract class a_2 {
    // Load: answers through the callback's failure
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        // Every load fails at once in this stub without any request, where a real load can succeed
        // and answers later.
        callback.a(new m_2());
    }

    // Show
    public abstract void e(Activity activity);
}
