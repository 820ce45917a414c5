// Stand-in for the ad SDK's entry point (obfuscated l0.o_2). There is no ad network here:
// initialising only calls back.
package l0;

import android.content.Context;

import r0.b_2;
import r0.c_2;

public class o_2 {
    public static void a(Context context, c_2 listener) {
        // Calls back at once on the calling thread in this stub, where a real initialisation
        // completes in the background.
        listener.a(new b_2());
    }
}
