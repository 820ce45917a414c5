// Stand-in for the ad SDK's interstitial load callback (obfuscated w0.b_2).
package w0;

import l0.m_2;

public interface b_2 {
    // Load failed
    void a(m_2 adError);

    // Loaded
    void b(a_2 interstitialAd);
}
