/*
 * Only inflates its layout; nothing is read from the intent that starts it.
 */
package mwave.resistor_color_code;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help for the reverse calculator: its text is the reverse_help string.
 */
public class resistor_color_code_reverse_help extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resistor_color_code_reverse_help);
    }
}
