/*
 * Robolectric tests that click the reverse calculator's menu items, then check which activity was
 * started or whether the screen finishes. They also drive the normal calculator's spinners and
 * check its result line. Menu clicks go through the activity's shadow, and started intents are
 * read back from that shadow rather than launched.
 */
package mwave.resistor_color_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The screens that the reverse calculator's menu opens
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void helpOpensTheHelpText() {
        Activity activity = ReverseCalcTest.start();
        shadowOf(activity).clickMenuItem(R.id.help);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(resistor_color_code_reverse_help.class.getName(), started.getComponent().getClassName());

        // The help screen is built from the captured intent, so it starts as the real launch
        // would.
        Activity help = Robolectric.buildActivity(resistor_color_code_reverse_help.class, started).setup().get();
        assertEquals(help.getString(R.string.reverse_help),
                ((TextView) help.findViewById(R.id.reverse_help_text)).getText().toString());
    }

    @Test
    public void normalColorCodeFinishesWithoutExtras() {
        Activity activity = ReverseCalcTest.start();
        shadowOf(activity).clickMenuItem(R.id.Normal_Color_code);
        // Started without extras, Normal Color code only finishes the reverse screen and opens
        // nothing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void normalColorCodeOpensTheNormalCalculatorWithExtras() {
        // With Rval, unitR_id and Rtol_id in the intent, the same menu item opens
        // Resistor_color_code_calc instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), resistor_color_code_reverse_calc.class)
                .putExtra("Rval", "4.7").putExtra("unitR_id", 2).putExtra("Rtol_id", 2);
        Activity activity = Robolectric.buildActivity(resistor_color_code_reverse_calc.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.Normal_Color_code);
        assertFalse(activity.isFinishing());
        assertEquals(Resistor_color_code_calc.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void normalCalculatorShowsResistanceOfTheBands() {
        Activity activity = Robolectric.buildActivity(Resistor_color_code_calc.class).setup().get();
        // Yellow, Violet, Red x100, Gold
        select(activity, 4, 7, 4, 2);
        // Multiplier position 4 is 10^(4 - 2), so 47 × 100 = 4700, which exceeds the kΩ scale and
        // prints as 4.7.
        assertEquals("4.7 kΩ 5%", ((TextView) activity.findViewById(R.id.resistor_result)).getText().toString());
        // Brown, Black, Black x1, Brown
        select(activity, 1, 0, 2, 4);
        // 10 × 10^0 = 10 exceeds no larger scale and stays in ohms.
        assertEquals("10 Ω 1%", ((TextView) activity.findViewById(R.id.resistor_result)).getText().toString());
    }

    private static void select(Activity activity, int band1, int band2, int multiplier, int tolerance) {
        ((Spinner) activity.findViewById(R.id.resistor_band1_spinner)).setSelection(band1);
        ((Spinner) activity.findViewById(R.id.resistor_band2_spinner)).setSelection(band2);
        ((Spinner) activity.findViewById(R.id.resistor_multiplier_spinner)).setSelection(multiplier);
        ((Spinner) activity.findViewById(R.id.resistor_tol_spinner)).setSelection(tolerance);
        // Selection callbacks arrive through the main looper, so it is run dry before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
