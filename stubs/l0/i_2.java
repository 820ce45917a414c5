// Stand-in for the ad SDK's banner view (obfuscated l0.i_2). There is no ad network here: it
// loads nothing and stays empty.
package l0;

import android.content.Context;
import android.view.View;

/**
 * Every method is empty in this stub, so unit id, size and load have no effect and the view stays
 * blank, where a real banner view requests and shows an ad.
 */
public class i_2 extends View {
    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    // Load
    public void b(f_2 request) {
    }

    // Destroy
    public void a() {
    }
}
