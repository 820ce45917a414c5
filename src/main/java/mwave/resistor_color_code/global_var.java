/*
 * Answers app-wide settings for the screens: the ad unit id from the ad_unit_id string, three ad
 * switches that always return true, and landscape permission, which follows the tablet check
 * alone.
 */
package mwave.resistor_color_code;

import android.app.Application;
import android.content.res.Configuration;

/**
 * App-wide settings read by the screens: ad setup and the allowed orientations.
 */
public class global_var extends Application {

    public String getAdUnitId() {
        return getResources().getString(R.string.ad_unit_id);
    }

    public boolean isAdsEnabled() {
        return true;
    }

    public boolean isAdsPreferred() {
        return true;
    }

    public boolean isInterstitialEnabled() {
        return true;
    }

    // Large and extra large screens count as tablets
    public boolean isTablet() {
        // Masking keeps only the size bits of screenLayout. The size constants rise with screen
        // size, so >= LARGE admits xlarge as well.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Landscape only on tablets, phones stay in portrait
    public boolean isLandscapeEnabled() {
        return isTablet();
    }
}
