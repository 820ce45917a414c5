/*
 * Turns four spinner positions into a resistance line. Any selection change recomputes the value
 * from all four current positions, scales it to a unit taken from two parallel resource arrays and
 * appends the tolerance label. onCreate wires each spinner through initSpinner, with the activity
 * itself as the selection listener.
 */
package mwave.resistor_color_code;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Normal resistor calculator. Band colors picked in four spinners give the resistance in the
 * largest unit it exceeds, as the reverse calculator shows it, and the tolerance.
 */
public class Resistor_color_code_calc extends Activity implements AdapterView.OnItemSelectedListener {
    private Spinner band1Spinner;
    private Spinner band2Spinner;
    private Spinner multiplierSpinner;
    private Spinner toleranceSpinner;
    private TextView result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resistor_color_code);

        result = findViewById(R.id.resistor_result);
        band1Spinner = initSpinner(R.id.resistor_band1_spinner, R.array.band_digit);
        band2Spinner = initSpinner(R.id.resistor_band2_spinner, R.array.band_digit);
        multiplierSpinner = initSpinner(R.id.resistor_multiplier_spinner, R.array.band_multiplier);
        toleranceSpinner = initSpinner(R.id.resistor_tol_spinner, R.array.band_tolerance);
    }

    private Spinner initSpinner(int id, int colorArray) {
        Spinner spinner = findViewById(id);
        // Entries come from a string-array resource, so positions follow that array's order, which
        // onItemSelected treats as band values.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, colorArray, R.layout.spinnerlayout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // onItemSelected reads all four spinner fields, so each must be assigned before any
        // selection event is delivered.
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    // Spinner positions are the band values: digits 0 to 9, multiplier 10^(position-2)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: positions 4, 7 and 4 give (4 × 10 + 7) × 10^(4 - 2) = 4700.
        double value = (band1Spinner.getSelectedItemPosition() * 10 + band2Spinner.getSelectedItemPosition())
                * Math.pow(10, multiplierSpinner.getSelectedItemPosition() - 2);

        // Same rule as the reverse calculator: the last unit whose scale the value exceeds
        String[] unitSpinArray = getResources().getStringArray(R.array.unit_ohm);
        String[] unitSpinData = getResources().getStringArray(R.array.unit_ohm_d);
        int unit = 0;
        for (int i = 0; i < unitSpinArray.length; i++) {
            // The strict > keeps a value equal to a scale in the smaller unit, and a value at or
            // under every scale stays at unit 0. The last hit is kept, so unit_ohm_d must ascend
            // and match unit_ohm item for item.
            if (value > Double.parseDouble(unitSpinData[i]))
                unit = i;
        }
        // The tolerance position indexes unit_resistor_procent directly, so that array must follow
        // the order of band_tolerance.
        String toleranceLabel = getResources().getStringArray(R.array.unit_resistor_procent)[toleranceSpinner.getSelectedItemPosition()];
        // "#.#####" prints at most five decimals without trailing zeros, and the replace gives a
        // dot where the locale uses a comma. 4700 on the kΩ scale prints as 4.7.
        result.setText(new DecimalFormat("#.#####").format(value / Double.parseDouble(unitSpinData[unit])).replace(",", ".")
                + " " + unitSpinArray[unit] + " " + toleranceLabel);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
