/*
 * Robolectric tests of the reverse calculator. Each test starts resistor_color_code_reverse_calc,
 * types a value, picks unit and tolerance positions and presses the calculate button. It then
 * reads the result line and the band view colors. The helpers hard-code resource ids, spinner
 * positions and band colors, so changes to those resources must be mirrored here. State kept by
 * one start is seen by the next start in the same test, and stateIsKeptForTheNextStart relies on
 * this.
 */
package mwave.resistor_color_code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The reverse calculator screen, started as the app starts it
@RunWith(RobolectricTestRunner.class)
public class ReverseCalcTest {
    /**
     * These are compared with the ColorDrawable color of each band view, so they must equal the
     * colors the activity paints.
     */
    static final int BLACK = Color.parseColor("#000000"), BROWN = Color.parseColor("#7B4121"),
            RED = Color.parseColor("#FF0000"), YELLOW = Color.parseColor("#FFFF00"),
            GREEN = Color.parseColor("#007D00"), VIOLET = Color.parseColor("#9933cc"),
            GOLD = Color.parseColor("#DEAE08"), ORANGE = Color.parseColor("#ff6f00"),
            SILVER = Color.parseColor("#BDBEBD");
    static final int[] BANDS = {R.id.resistor_band1, R.id.resistor_band2, R.id.resistor_band3,
            R.id.resistor_band4, R.id.resistor_band5};
    /**
     * Spinner positions: unit 2 is kΩ and unit 1 is Ω. In the 3-to-5 band tolerance list, 0 is
     * 20%, 2 is 5% and 4 is 1%.
     */
    static final int KOHM = 2, TOL_20 = 0, TOL_5 = 2, TOL_1 = 4;

    static Activity start(ActivityController<resistor_color_code_reverse_calc> controller) {
        // setup runs create, start and resume and makes the activity visible, so the first result
        // is already shown.
        return controller.setup().get();
    }

    static Activity start() {
        return start(Robolectric.buildActivity(resistor_color_code_reverse_calc.class));
    }

    static String result(Activity activity) {
        return ((TextView) activity.findViewById(R.id.resistor_near1_2)).getText().toString().trim();
    }

    static int[] bands(Activity activity, int... ids) {
        int[] colors = new int[ids.length];
        // The cast throws ClassCastException if a band background is not a ColorDrawable.
        for (int i = 0; i < ids.length; i++)
            colors[i] = ((ColorDrawable) activity.findViewById(ids[i]).getBackground()).getColor();
        return colors;
    }

    static void calculate(Activity activity, String value, int unit, int tolerance) {
        ((EditText) activity.findViewById(R.id.resistor_reverse_val)).setText(value);
        ((Spinner) activity.findViewById(R.id.resistor_reverse_unit_spinner)).setSelection(unit);
        ((Spinner) activity.findViewById(R.id.resistor_reverse_tol_spinner)).setSelection(tolerance);
        // Field and spinners are set before the click, so the calculation reads the new inputs.
        activity.findViewById(R.id.button_resistor_color).performClick();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void firstStartShowsDefault100Ohm() {
        Activity activity = start();
        // Without stored state the screen opens on 100 Ω at 2%. The digits are 1, 0 and 0, and the
        // multiplier is black: index 2 in the three-digit layout, 10^0.
        assertEquals("100 Ω 2% E48", result(activity));
        assertEquals("100", ((EditText) activity.findViewById(R.id.resistor_reverse_val)).getText().toString());
        assertArrayEquals(new int[] {BROWN, BLACK, BLACK, BLACK, RED}, bands(activity, BANDS));
    }

    @Test
    public void calculateShowsBandsByTolerance() {
        Activity activity = start();
        // 5%: two digits and a digit-colored multiplier, band4 hidden
        calculate(activity, "4.7", KOHM, TOL_5);
        assertEquals("4.7 kΩ 5% E24", result(activity));
        assertArrayEquals(new int[] {YELLOW, VIOLET, RED}, bands(activity, R.id.resistor_band1, R.id.resistor_band2, R.id.resistor_band3));
        assertArrayEquals(new int[] {GOLD}, bands(activity, R.id.resistor_band5));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.resistor_band4));

        // 1%: three digits, band4 the multiplier
        calculate(activity, "4.75", KOHM, TOL_1);
        assertEquals("4.75 kΩ 1% E96", result(activity));
        assertArrayEquals(new int[] {YELLOW, VIOLET, GREEN, BROWN, BROWN}, bands(activity, BANDS));
        assertEquals(View.VISIBLE, visibility(activity, R.id.resistor_band4));

        // 20%: the tolerance band hidden too
        calculate(activity, "4.7", KOHM, TOL_20);
        assertEquals("4.7 kΩ 20% E6", result(activity));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.resistor_band5));
    }

    @Test
    public void arrowsStepThroughPreferredValues() {
        Activity activity = start();
        calculate(activity, "4.7", KOHM, TOL_5);
        // The arrows move to the nearest series value above or below the shown one: 4700 → 5100 →
        // 4700 → 4300.
        activity.findViewById(R.id.button_right).performClick();
        assertEquals("5.1 kΩ 5% E24", result(activity));
        activity.findViewById(R.id.button_left).performClick();
        assertEquals("4.7 kΩ 5% E24", result(activity));
        activity.findViewById(R.id.button_left).performClick();
        assertEquals("4.3 kΩ 5% E24", result(activity));
    }

    @Test
    public void stepsCrossDecadesAndValuesOffSeriesHaveNoSeries() {
        Activity activity = start();
        // 1 kΩ prints as 1000 Ω because the unit needs its scale exceeded, not reached.
        calculate(activity, "1", KOHM, TOL_5);
        assertEquals("1000 Ω 5% E24", result(activity));
        // 910 comes from the decade below, which the series is also built over.
        activity.findViewById(R.id.button_left).performClick();
        assertEquals("910 Ω 5% E24", result(activity));
        activity.findViewById(R.id.button_right).performClick();
        activity.findViewById(R.id.button_right).performClick();
        assertEquals("1.1 kΩ 5% E24", result(activity));

        // 4800 is not an E24 value, so no series is printed, yet the right arrow still finds 5100,
        // the nearest above.
        calculate(activity, "4.8", KOHM, TOL_5);
        assertEquals("4.8 kΩ 5%", result(activity));
        activity.findViewById(R.id.button_right).performClick();
        assertEquals("5.1 kΩ 5% E24", result(activity));
    }

    @Test
    public void smallValuesReadDigitsByRounding() {
        Activity activity = start();
        // 1.13 / 10^-2 rounds to 113, so the multiplier band is silver, 10^-2.
        calculate(activity, "1.13", 1, TOL_1);
        assertEquals("1.13 Ω 1% E96", result(activity));
        assertArrayEquals(new int[] {BROWN, BROWN, ORANGE, SILVER, BROWN}, bands(activity, BANDS));
    }

    @Test
    public void outOfRangeValuesToastAndKeepBands() {
        Activity activity = start();
        // 0.5 Ω is below the accepted range and 100 at unit 4 is above it. Both only toast, and
        // the bands still show the default 100 Ω.
        calculate(activity, "0.5", 1, TOL_1);
        assertEquals("Resistor value is to low!", ShadowToast.getTextOfLatestToast());
        calculate(activity, "100", 4, TOL_5);
        assertEquals("Resistor value is to high!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[] {BROWN, BLACK, BLACK, BLACK, RED}, bands(activity, BANDS));
    }

    @Test
    public void emptyOrNonNumericFieldChangesNothing() {
        Activity activity = start();
        // Neither an empty field nor a lone dot reaches the calculation, so result and bands keep
        // their start values.
        calculate(activity, "", KOHM, TOL_5);
        assertEquals("100 Ω 2% E48", result(activity));
        calculate(activity, ".", KOHM, TOL_5);
        assertEquals("100 Ω 2% E48", result(activity));
        assertArrayEquals(new int[] {BROWN, BLACK, BLACK, BLACK, RED}, bands(activity, BANDS));
    }

    @Test
    public void clearEmptiesFieldAndHidesAds() {
        Activity activity = start();
        calculate(activity, "4.7", KOHM, TOL_5);
        assertEquals(View.VISIBLE, visibility(activity, R.id.bannerlayout));
        // Clearing also sets the banner to GONE, so it takes no space.
        activity.findViewById(R.id.button_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.resistor_reverse_val)).getText().toString());
        assertEquals(View.GONE, visibility(activity, R.id.bannerlayout));
    }

    @Test
    public void bandModeSwapsToleranceListAndShowsTemperatureBand() {
        Activity activity = start();
        Spinner tolerance = activity.findViewById(R.id.resistor_reverse_tol_spinner);
        shadowOf(activity).clickMenuItem(R.id.Band_6);
        assertEquals("6 Band", shadowOf(activity).getOptionsMenu().findItem(R.id.Band).getTitle().toString());
        assertEquals(6, tolerance.getCount());
        assertEquals(View.VISIBLE, visibility(activity, R.id.resistor_reverse_ppm_spinner));

        // 25 ppm/K is yellow, 2% is the first item of the 6-band list
        ((Spinner) activity.findViewById(R.id.resistor_reverse_ppm_spinner)).setSelection(3);
        calculate(activity, "4.87", KOHM, 0);
        // In 6-band mode the temperature coefficient follows the series, and band6 is shown in its
        // color.
        assertEquals("4.87 kΩ 2% E48 25 ppm/K", result(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.resistor_band6));
        assertArrayEquals(new int[] {YELLOW}, bands(activity, R.id.resistor_band6));

        shadowOf(activity).clickMenuItem(R.id._3_to_5_Band);
        assertEquals("3 to 5 Band", shadowOf(activity).getOptionsMenu().findItem(R.id.Band).getTitle().toString());
        // After going back to 3-to-5 mode, the nine-item list is restored with 2% still selected.
        assertEquals(9, tolerance.getCount());
        assertEquals("2%", tolerance.getSelectedItem());
        assertEquals(View.GONE, visibility(activity, R.id.resistor_reverse_ppm_spinner));
    }

    @Test
    public void stateIsKeptForTheNextStart() {
        ActivityController<resistor_color_code_reverse_calc> controller = Robolectric.buildActivity(resistor_color_code_reverse_calc.class);
        Activity activity = start(controller);
        shadowOf(activity).clickMenuItem(R.id.Band_6);
        calculate(activity, "4.75", KOHM, 1);
        // This instance ends here. The next start builds a new one with no saved instance state,
        // so whatever it shows was stored elsewhere.
        controller.pause().stop().destroy();

        activity = start();
        // Tolerance position 1 of the 6-band list is 1%. With the ppm spinner untouched, 100 ppm/K
        // is printed.
        assertEquals("4.75 kΩ 1% E96 100 ppm/K", result(activity));
        assertEquals("4.75", ((EditText) activity.findViewById(R.id.resistor_reverse_val)).getText().toString());
        assertEquals("1%", ((Spinner) activity.findViewById(R.id.resistor_reverse_tol_spinner)).getSelectedItem());
        assertEquals(View.VISIBLE, visibility(activity, R.id.resistor_reverse_ppm_spinner));
    }

    @Test
    public void extrasFromAnotherScreenAreComputedIn3To5BandMode() {
        ActivityController<resistor_color_code_reverse_calc> controller = Robolectric.buildActivity(resistor_color_code_reverse_calc.class);
        shadowOf(start(controller)).clickMenuItem(R.id.Band_6);
        // The first instance is paused in 6-band mode, so that is the mode a plain start would
        // restore.
        controller.pause();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), resistor_color_code_reverse_calc.class)
                .putExtra("Rval", "4.7").putExtra("unitR_id", KOHM).putExtra("Rtol_id", TOL_5);
        // The extras override the stored mode: Rtol_id 2 indexes the nine-item list and gives 5%,
        // and the ppm spinner is GONE.
        Activity activity = start(Robolectric.buildActivity(resistor_color_code_reverse_calc.class, intent));
        assertEquals("4.7 kΩ 5% E24", result(activity));
        assertEquals(9, ((Spinner) activity.findViewById(R.id.resistor_reverse_tol_spinner)).getCount());
        assertEquals(View.GONE, visibility(activity, R.id.resistor_reverse_ppm_spinner));
    }

    @Test
    public void upArrowFinishes() {
        Activity activity = start();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsShowAfterCalculationAndInterstitialIsAskedOnBack() {
        Activity activity = start();
        LinearLayout banner = activity.findViewById(R.id.bannerlayout);
        // With ads on, the banner layout holds one child view from the start.
        assertEquals(1, banner.getChildCount());

        calculate(activity, "4.7", KOHM, TOL_5);
        assertEquals(View.VISIBLE, banner.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A synthetic ACTION_DOWN at 0, 0 on the value field is enough to hide the banner.
        activity.findViewById(R.id.resistor_reverse_val).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, banner.getVisibility());

        // Back asks for an interstitial, and the expected toast is the one for a failed load.
        activity.onBackPressed();
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedFlagTurnsAdsOff() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so unit_ff is stored before the activity starts and reads
        // it.
        context.getSharedPreferences(context.getString(R.string.PREF_FILE_NAME), Context.MODE_PRIVATE).edit().putBoolean("unit_ff", true).commit();
        Activity activity = start();
        // With unit_ff set, no banner child is added and back shows no toast at all.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.bannerlayout)).getChildCount());
        calculate(activity, "4.7", KOHM, TOL_5);
        activity.onBackPressed();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void phonesStayInPortrait() {
        // The default qualifiers give a normal-size screen, which keeps portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start().getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsMayTurn() {
        // xlarge is at least a large screen, so the portrait lock is not requested.
        assertFalse(start().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
