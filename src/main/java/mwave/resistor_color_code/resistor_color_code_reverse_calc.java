/*
 * Turns a resistance typed by the user, or one passed in through the launching intent, into
 * resistor color bands on screen, and lets the user step to the nearest lower or higher preferred
 * value. initViews finds the views and wires the buttons. calculate reads the unit, tolerance and
 * temperature-coefficient spinners, reduces the value to a mantissa and power of ten, asks an
 * ESeriesValidator for the nearest preferred value and paints the band views from the color
 * tables. Settings live in a private SharedPreferences file: loadPreferences restores them and
 * recalculates, and savePreferences writes them on pause. Ads are created only when enabled, and a
 * back press may show a loaded interstitial after a calculation.
 */
package mwave.resistor_color_code;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import l0.f_2;
import l0.g_2;
import l0.i_2;
import l0.m_2;
import l0.o_2;

import r0.b_2;
import r0.c_2;

public class resistor_color_code_reverse_calc extends Activity {
    private EditText valueEdit;
    private TextView band1;
    private TextView band2;
    private TextView band3;
    private TextView band4;
    private TextView band5;
    private TextView band6;
    private TextView nearResult;
    private Spinner toleranceSpinner;
    private Spinner unitSpinner;
    private Spinner ppmSpinner;
	private Toast toast;
    private boolean tablet;

    private boolean calcRequested;
	/**
	 * Tolerance spinner positions are kept for both lists, offset by three: 6-band position i
	 * matches 5-band position i+3. This lets a switch of band mode restore the same tolerance.
	 */
	private int band6ToleranceIndex;
	private int tempCoefIndex;
	private String tempCoefLabel;
	private int band5ToleranceIndex;
	private String toleranceSeries;
	double resistorValue;
	String seriesLabel;
	/**
	 * Numeric code parsed from the tolerance data array. It picks the band layout (1 hides the
	 * tolerance band, above 3 gives three digit bands), indexes toleranceColors and is passed to
	 * the series checks.
	 */
	private int toleranceCode;
	/**
	 * unitScale and nearestUnit are derived from the computed value to format the result.
	 * selectedUnitScale and selectedUnit come from the unit spinner and scale the typed number.
	 */
	private double unitScale;
	private String toleranceLabel;
	private String nearestUnit;
	private double selectedUnitScale;
	private String selectedUnit;
	double scaledValue;
	private int bandCount;
	ESeriesValidator calcState;
	/**
	 * Holds the last nearest-value search. Its nearLessValue and nearMoreValue feed the left and
	 * right buttons, so those buttons step from the previous calculation.
	 */
	ESeriesValidator nearSeriesSearch;
	Bundle extras;
	DecimalFormat valueFormat;
    private boolean unitFlag = false;				// Disables ads when set
	InputMethodManager inputMethodManager;
	MenuItem bandMenuItem;
	private String bandTitle = "3 to 5 Band";

    public String defaultFileName;
    LinearLayout bannerLayout;
    ArrayAdapter<CharSequence> spinnerAdapter;
    private boolean adsEnabled;                // Show ads
    public String prefsFileName;
    public String adUnitId;
    /**
     * Set by each user-triggered calculation and read by showInterstitial on back press; this
     * class never clears it.
     */
    private boolean calcPending = false;
    private i_2 adView;
    private f_2 adRequest;
    private w0.a_2 interstitialAd;

    private String blackColor ="#000000";
    private String brownColor ="#7B4121";
    private String redColor = "#FF0000";
    private String orangeColor ="#ff6f00";
    private String yellowColor ="#FFFF00";
    private String greenColor ="#007D00";
    private String blueColor ="#0000FF";
    private String violetColor = "#9933cc";
    private String grayColor ="#848284";
    private String goldColor ="#DEAE08";
    private String silverColor ="#BDBEBD";
    private String whiteColor ="#ffffff";
    /**
     * Ten colors indexed by a digit from 0 to 9.
     */
    private String[] digitColors = {blackColor,brownColor,redColor,orangeColor,
            yellowColor,greenColor,blueColor,violetColor,grayColor,whiteColor};

    /**
     * Multiplier colors: index 0 is silver, 1 is gold, then black through violet. The index comes
     * from mantissa_near10[4].
     */
    private String[] multiplierColors = {silverColor,goldColor,blackColor,brownColor,
            redColor,orangeColor,yellowColor,greenColor,blueColor,violetColor};

    /**
     * Ten entries indexed directly by toleranceCode.
     */
    private String[] toleranceColors = {blackColor,blackColor,silverColor,goldColor,
            redColor,brownColor,greenColor,blueColor,violetColor,grayColor};

    /**
     * Either digitColors or multiplierColors, swapped by calculate and setBandVisibility. It
     * decides the color of the multiplier band.
     */
    private String[] activeColors = multiplierColors;

    /**
     * Eight entries indexed by tempCoefIndex, used only in 6-band mode.
     */
    private String[] tempCoefColors = {blackColor, brownColor, redColor, yellowColor,
            orangeColor, blueColor, violetColor, whiteColor};

    /**
     * Row i+1 is read for 5-band tolerance position i, and row i+4 for 6-band position i. Only
     * column 1, the series name, is used.
     */
    private String[][] toleranceSeriesTable = { { "50%", "E3"},
            { "20%", "E6"},
            { "10%", "E12"},
            { "5%", "E24"},
            { "2%", "E48"},
            { "1%", "E96"},
            { "0.5%", "E192"},
            { "0.25%", "E192"},
            { "0.1%", "E192"},
            {"0.05%", "E192"}
    };	// Series to be used for different tolerances
    /**
     * Power of ten found by calculate. It is reset to 0 at the start of each non-zero calculation.
     */
    int exponent1 = 1;
    private boolean landscape = false;
    private boolean adsPreferred = true;
    private boolean interstitialEnabled = false, landscapeEnabled;
    private int interstitialIntervalSec = 60;


    /**
     * Must run after setContentView because it looks up views. The spinner selections made here
     * are later overridden by loadPreferences.
     */
    private void initViews(){

        // Set default file name to reset ALL settings
        defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
        prefsFileName = getResources().getString(R.string.PREF_FILE_NAME);

		// Clear calculate flag
		calcRequested = false;

		//Initialise input method manager
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        // Get views from UI
        band1 = findViewById(R.id.resistor_band1);
        band2 = findViewById(R.id.resistor_band2);
        band3 = findViewById(R.id.resistor_band3);
        band4 = findViewById(R.id.resistor_band4);
        band5 = findViewById(R.id.resistor_band5);
        band6 = findViewById(R.id.resistor_band6);
        nearResult = findViewById(R.id.resistor_near1_2);
        valueEdit = findViewById(R.id.resistor_reverse_val);
        unitSpinner = findViewById(R.id.resistor_reverse_unit_spinner);
        toleranceSpinner = findViewById(R.id.resistor_reverse_tol_spinner);
        ppmSpinner = findViewById(R.id.resistor_reverse_ppm_spinner);

        // Set up spinners
        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(this,R.array.unit_ohm, R.layout.spinnerlayout);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setSelection(0);

        ArrayAdapter<CharSequence> toleranceAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_procent, R.layout.spinnerlayout);
        toleranceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toleranceSpinner.setAdapter(toleranceAdapter);
        toleranceSpinner.setSelection(3);             // Default to 5% for now

        ArrayAdapter<CharSequence> ppmAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_Tcoef, R.layout.spinnerlayout);
        ppmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ppmSpinner.setAdapter(ppmAdapter);
        ppmSpinner.setSelection(1);

        // Set up calculation engines
        calcState = new ESeriesValidator();
        nearSeriesSearch = new ESeriesValidator();

        // Initialise display
        setBandVisibility(bandCount);
        valueFormat = new DecimalFormat("#.#####");

        // Passing 0.0 makes calculate read and scale the typed value rather than reuse a stored
        // one.
        findViewById(R.id.button_resistor_color).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
                calcPending = true;  // Show interstitial after next calculation
                calcRequested = true;
                calculate(0.0);
            }
        });

        findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                clearInput();
                bannerLayout.setVisibility(LinearLayout.GONE);
            }
        });

        // Left branch selected
        findViewById(R.id.button_left).setOnClickListener(new View.OnClickListener() {
            // Steps down to the lower preferred neighbour from the last search. The non-empty
            // result text guard stops this before any result exists.
            public void onClick(View v) {
	               // Only if entered resistor value available
	            	if( (nearResult.getText().length() != 0) && ( !nearResult.getText().equals(" ")) )
	                {
	                	// Calculate
	                	calculate(nearSeriesSearch.nearLessValue);
	                	
                        // Hide keyboard
                        inputMethodManager.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
                        
                        calcPending = true;
	                }            		
            }
        });

        // Right branch selected
        findViewById(R.id.button_right).setOnClickListener(new View.OnClickListener() {
            // Steps up to the higher preferred neighbour, under the same guard as the left button.
            public void onClick(View v) {
               // Only if entered resistor value available
            	if( (nearResult.getText().length() != 0) && ( !nearResult.getText().equals(" ")) )
                {
                	// Calculate
                	calculate(nearSeriesSearch.nearMoreValue);

                    // Hide keyboard
                    inputMethodManager.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);

                    calcPending = true;

                }
            }
        });
    }

   
    // Calculate and display 4 band value
    public void calculate(double nearValue)
    {
        // Show ads bar
        bannerLayout.setVisibility(LinearLayout.VISIBLE);

        // A nearValue of 0 means read the typed field and scale it by the unit spinner. Any other
        // value is taken directly as ohms, which is how the arrow buttons and loadPreferences
        // reuse earlier results. Each spinner lookup matches the selected label against a label
        // array and takes the entry at the same position in the paired data array.
        String[] unitSpinArray = getResources().getStringArray(R.array.unit_ohm);
		String[] unitSpinData = getResources().getStringArray(R.array.unit_ohm_d);
		for(int i=0; i<unitSpinArray.length; i++) 
		{
			if( unitSpinner.getSelectedItem().equals(unitSpinArray[i]) )
			{
				selectedUnitScale = Double.parseDouble(unitSpinData[i]);
				selectedUnit = unitSpinArray[i];
			}
		}

		// Get selected tollerance
		if(bandCount==6)
		{
			// In 6-band mode, position i maps to 5-band position i+3 and table row i+4. For
			// example, position 1 gives 5-band index 4 and series E96 from row 5.
			String[] tolSpinArray = getResources().getStringArray(R.array.unit_resistor_6band_procent);
        	String[] tolSpinData = getResources().getStringArray(R.array.unit_resistor_6band_procent_d);
        	for(int i=0; i<tolSpinArray.length; i++) 
            {
            	if( toleranceSpinner.getSelectedItem().equals(tolSpinArray[i]) )
            	{
            		band6ToleranceIndex = i;   
                    band5ToleranceIndex = i+3;  
            		toleranceCode = (int) Double.parseDouble(tolSpinData[i]);
            		toleranceLabel = tolSpinArray[i];
                    toleranceSeries = toleranceSeriesTable[i+4][1];
            	}
            }
		}
		else
		{
			// In 5-band mode, position 5 gives 6-band index 2 and table row 6 (E192). Positions
			// below 3 clamp the 6-band index to 0.
			String[] tolSpinArray = getResources().getStringArray(R.array.unit_resistor_procent);
        	String[] tolSpinData = getResources().getStringArray(R.array.unit_resistor_procent_d);
        	for(int i=0; i<tolSpinArray.length; i++) 
            {
            	if( toleranceSpinner.getSelectedItem().equals(tolSpinArray[i]) )
            	{
                    band5ToleranceIndex = i;
            		band6ToleranceIndex = i-3;
            		if(band6ToleranceIndex<0) band6ToleranceIndex = 0;
            		toleranceCode = (int) Double.parseDouble(tolSpinData[i]);
            		toleranceLabel = tolSpinArray[i];
                    toleranceSeries = toleranceSeriesTable[i+1][1];
            	}
            }
		}

        // Get temperature coeficient
    	String[] ppmSpinArray = getResources().getStringArray(R.array.unit_resistor_Tcoef);
    	String[] ppmSpinData = getResources().getStringArray(R.array.unit_resistor_Tcoef_d);
    	for(int i=0; i<ppmSpinArray.length; i++)
        {
        	if( ppmSpinner.getSelectedItem().equals(ppmSpinArray[i]) )
        	{
                // The data entry is parsed to an int and used as the index into tempCoefColors.
                tempCoefIndex = (int) Double.parseDouble(ppmSpinData[i]);
        		tempCoefLabel = ppmSpinArray[i];
        	}
        }
		
		// Get array of values available to select closest value from
		String[] unitSpinArrayRange = getResources().getStringArray(R.array.unit_ohm);
		String[] unitSpinDataRange = getResources().getStringArray(R.array.unit_ohm_d);
		
		// Work with actual value input
    	if( (valueEdit.getText().length() != 0) && ( !valueEdit.getText().equals(" ")) )
        {
    	
    		double R1;
    		if(nearValue==0)
            {
    			try
                {
    				R1 = Double.parseDouble(valueEdit.getText().toString()); 
                }
    			catch(NumberFormatException e)
                {
    				// Not a number, such as a lone ".": change nothing, as for an empty field
    				return;
                }
    			// For example, typing 4.7 with a unit factor of 1000 gives R1 = 4700 ohms.
    			R1 = R1 * selectedUnitScale;
            }
    		else
            {
    			R1 = nearValue;
            }
    		// Find correct select unit
    		for(int i=0; i<unitSpinArrayRange.length; i++) 
            {
    			// Keeps the last entry whose factor is below R1, so with factors in ascending
    			// order this picks the largest unit smaller than the value. If no factor is below
    			// R1, the previous nearestUnit and unitScale stay.
    			if( R1 > Double.parseDouble(unitSpinDataRange[i]) )
            		{
            			nearestUnit = unitSpinArrayRange[i];
            			unitScale = Double.parseDouble(unitSpinDataRange[i]);
            		}
            }
    		
    		// Only continue for a non-zero value
    		if(R1 != 0)
            {

                // Needed because the two loops below only count up or down from this value.
                exponent1 =0;
    			// Set correct number of bands (3 digits + 1 multiplier)
        		if(toleranceCode == 1)
                {
        			// Code 1 drops the tolerance band and uses digit colors for the multiplier, so
        			// gold and silver cannot appear.
        			band5.setVisibility(View.INVISIBLE);	// Hide tolerance band
        			activeColors = digitColors;			// Switch color set (no gold or silver)
        		}
        		else
                {
        			band5.setVisibility(View.VISIBLE);	// Show tolerance band
        			activeColors = multiplierColors;
        		}
        		// Start actual calculation
        		if(toleranceCode>3) // higher tolerance -> more bands!
                {
        			// Codes above 3 use three digit bands plus a multiplier in band4.
        			band3.setVisibility(View.VISIBLE);
        			band4.setVisibility(View.VISIBLE);
                    activeColors = multiplierColors;

                    scaledValue = R1;
                    resistorValue = scaledValue;

                    // Divides down to a mantissa in [1,10) while counting the power of ten: 4700
                    // becomes 4.7 with exponent 3.
                    while (scaledValue >= 10)
                    {
                        resistorValue = scaledValue / 10;
                        scaledValue = resistorValue;
                        exponent1++;
                    }
                    // Restarts from R1 for small values. This loop runs only when R1 < 1, for
                    // example 0.47 becomes 4.7 with exponent -1, so it never overwrites the
                    // mantissa from the first loop.
                    scaledValue = R1;

                    while (scaledValue < 1)
                    {
                        resistorValue = scaledValue * 10;
                        scaledValue = resistorValue;
                        exponent1--;
                    }

                    // Rounds to three significant digits. For 4732 the mantissa is 4.732,
                    // round(473.2) = 473, and 1000 × 473 / 100 = 4730.
                    resistorValue = Math.pow(10, exponent1) * Math.round(resistorValue * 100) / 100;
        		}
        		else
                {
                    activeColors = digitColors;
        			
        			// Two-digit layout: band4 is hidden and band3 carries the multiplier color
        			// further down.
        			band4.setVisibility(View.INVISIBLE); 
        			
        			scaledValue = R1;
                    resistorValue = scaledValue;

                    while (scaledValue >= 10)
                    {
                        resistorValue = scaledValue / 10;
                        scaledValue = resistorValue;
                        exponent1++;
                    }
                    scaledValue = R1;

                    while (scaledValue < 1)
                    {
                        resistorValue = scaledValue * 10;
                        scaledValue = resistorValue;
                        exponent1--;
                    }
                    // Rounds to two significant digits. For 4732, round(47.32) = 47, and 1000 × 47
                    // / 10 = 4700.
                    resistorValue = Math.pow(10, exponent1) * Math.round(resistorValue * 10)/10;

        		}
        		
        		// Check if value is in any of the preferred series according to tolerance
    		    if(nearSeriesSearch.PrefValueCheck(resistorValue,toleranceCode))
                    seriesLabel = toleranceSeries;
                else
                    seriesLabel = "";

                // The search reads resistorValue and toleranceCode from its own fields, so both
                // must be set before NearestPreferredValues. It fills mantissa_near10 and the near
                // values used below and by the arrow buttons. The series name shown is blank
                // unless PrefValueCheck accepted the rounded value.
                nearSeriesSearch.resistorValue = resistorValue;
                nearSeriesSearch.toleranceCode = toleranceCode;
                nearSeriesSearch.NearestPreferredValues();

        		// Display band colors
        		// Depends on amount of bands - input from menu
        		if(toleranceCode >3)
                {
    				// mantissa_near10[4] indexes ten-entry color tables, so values outside 0..9
    				// only raise a toast and leave the bands unchanged. Indexes 1 to 3 are the
    				// digit bands.
    				if(nearSeriesSearch.mantissa_near10[4] <= 9)
	                {
						if(nearSeriesSearch.mantissa_near10[4] < 0)
	                    {
							toast.setText("Resistor value is to low!");
							toast.show();
	            		}
						else
	                    {
	            			band1.setBackgroundColor(Color.parseColor(digitColors[nearSeriesSearch.mantissa_near10[1]]));
	            			band2.setBackgroundColor(Color.parseColor(digitColors[nearSeriesSearch.mantissa_near10[2]]));
	            			band3.setBackgroundColor(Color.parseColor(digitColors[nearSeriesSearch.mantissa_near10[3]]));
	            			band4.setBackgroundColor(Color.parseColor(activeColors[nearSeriesSearch.mantissa_near10[4]]));
	            			// The tolerance color is chosen by toleranceCode, not by the spinner
	            			// position.
	            			band5.setBackgroundColor(Color.parseColor(toleranceColors[toleranceCode]));
						}
	            	}
	            	else
                    {
	            		toast.setText("Resistor value is to high!");
	            		toast.show();
					}
        		}
        		else
                {
        			// A multiplier index above 7 only warns. The bands are still painted when the
        			// index is within 0..9.
        			if(nearSeriesSearch.mantissa_near10[4]>7)
                    {
						toast.setText("Resistor value is to high, use 5 or 6 band! (Tollerance < 5%)");
						toast.show();
					}
					if(nearSeriesSearch.mantissa_near10[4] <= 9)
					{
						if(nearSeriesSearch.mantissa_near10[4] < 0)
						{
							toast.setText("Resistor value is to low!");
							toast.show();
						}
						else
						{
                            band1.setBackgroundColor(Color.parseColor(digitColors[nearSeriesSearch.mantissa_near10[1]]));
							band2.setBackgroundColor(Color.parseColor(digitColors[nearSeriesSearch.mantissa_near10[2]]));
							// In this layout band3 shows the multiplier color, and band4 stays
							// hidden.
							band3.setBackgroundColor(Color.parseColor(activeColors[nearSeriesSearch.mantissa_near10[4]]));
							band5.setBackgroundColor(Color.parseColor(toleranceColors[toleranceCode]));
						}
					}
					else
                    {
						toast.setText("Resistor value is to high!");
						toast.show();
					}
        			
        		}
			
        		// Set temperature coefficient band if available
        		if(bandCount == 6)
                {
        			// The temperature band is painted only in 6-band mode.
        			band6.setBackgroundColor(Color.parseColor(tempCoefColors[tempCoefIndex]));
        		}
        		else
                {
        			// Clearing the label keeps an old coefficient out of the result text when not
        			// in 6-band mode.
        			tempCoefLabel = "";
        		}
        			
        		// Display near result
        		nearResult.setText(valueFormat.format(resistorValue/unitScale).replace(",", ".") + " " + nearestUnit + " " + toleranceLabel + " " +seriesLabel + " " + tempCoefLabel);
        		// The result text just set gives the value in the display unit, unit, tolerance,
        		// series and coefficient. Commas from a locale decimal separator are swapped for
        		// dots. The arrow-button guard and savePreferences both rely on this text.
        		nearResult.setTextColor(Color.parseColor(blueColor));

        		
	        }
    		
        }
    }
    
    // Clear input field
    public void clearInput()
    {
		// Only empties the field. The bands and result text keep their last values.
		valueEdit.setText("");
	}

	/**
	 * interstitialAd is filled asynchronously by the load callback in onCreate. It is null until
	 * loading succeeds, and again after a failure, which is when the toast appears.
	 */
	public void showInterstitial(){
		if (calcPending &&  adsEnabled) {
			if (interstitialAd != null) {
				interstitialAd.e(this);
			} else {
				Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    // Helper function for saving and retrieving values
    double getDoublePref(SharedPreferences prefs, String key, double defaultValue)
    {
    	// SharedPreferences has no double type, so a double is stored as its 64-bit pattern in a
    	// long. The default is converted the same way, so an absent key returns defaultValue
    	// exactly.
    	return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }
    
    // Load user preferences
    public void loadPreferences()
    {   
    	// Needs the views from initViews. It restores the band mode first so the tolerance spinner
    	// has the right list before its saved position is applied, then recalculates.
    	SharedPreferences prefs;

        // Get preference file
        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);

        // Get unit flage
        unitFlag  = prefs.getBoolean("unit_ff", false);

        // The stored flag overrides the adsEnabled value taken from the application object in
        // onCreate.
        if (unitFlag)
        {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }

    	// Get input value
        bandCount = prefs.getInt("resistor_band_reverse_nr", 5);
        bandTitle = prefs.getString("resistor_reverse_BAND_TITLE","3 to 5 Band");

        if(bandCount == 6)
        {
            ppmSpinner.setVisibility(View.VISIBLE);
            band6.setVisibility(View.VISIBLE);
            // Six-band mode uses its own tolerance list, so saved positions are only meaningful
            // with the matching adapter.
            spinnerAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_6band_procent, R.layout.spinnerlayout);
        }
        else        
        {
        	ppmSpinner.setVisibility(View.GONE);
        	band6.setVisibility(View.INVISIBLE);
        	spinnerAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_procent, R.layout.spinnerlayout);
        }
        // Update toleranse select method to include/exclude temperature coeficient
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toleranceSpinner.setAdapter(spinnerAdapter);

        valueEdit.setText(prefs.getString("resistor_reverse_val", "100"));
    	
    	// Get calculated resistors values
        nearResult.setText(prefs.getString("resistor_near", ""));
        // The saved rounded value goes straight to calculate. When it is 0, which is also the
        // default when the key is absent, calculate falls back to the restored field text.
        resistorValue = getDoublePref(prefs, "r_in_n", 0);

        // Get spinner selects
        toleranceSpinner.setSelection(prefs.getInt("resistor_reverse_tol_spinner",3));
        unitSpinner.setSelection(prefs.getInt("resistor_reverse_unit_spinner",1));
        ppmSpinner.setSelection(prefs.getInt("resistor_reverse_ppm_spinner",1));

        // Calculate
        calculate(resistorValue);
    }

    // Helper function for saving and retrieving values
    SharedPreferences.Editor putDoublePref(SharedPreferences.Editor prefs, String key, double value)
    {
        // Paired with getDoublePref: the raw bits of the value round-trip exactly through the
        // long.
        return prefs.putLong(key, Double.doubleToRawLongBits(value));
    }   
    
    // Save user preferences
    public void savePreferences()
    {
    	 // Get preference file
        SharedPreferences prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        // Called from onPause. commit writes synchronously, so the values are stored before the
        // activity can be stopped.
        SharedPreferences.Editor editor = prefs.edit();
        
    	// Save input value
    	putDoublePref(editor, "r_in_n", resistorValue);																		
        editor.putString("resistor_reverse_val", valueEdit.getText().toString());					// R in with unit
        editor.putString("resistor_near", nearResult.getText().toString());							// Resistor near values
        editor.putInt("resistor_reverse_unit_spinner", unitSpinner.getSelectedItemPosition());
        editor.putInt("resistor_reverse_tol_spinner", toleranceSpinner.getSelectedItemPosition());
        editor.putInt("resistor_reverse_ppm_spinner", ppmSpinner.getSelectedItemPosition());
        editor.putString("resistor_reverse_BAND_TITLE", bandTitle);									// Band title
        editor.putInt("resistor_band_reverse_nr", bandCount);                       					// Band amount
    	
    	// Save and close
        editor.commit();
    }
    
/**
 * Menu handler. bandMenuItem is assigned only in onPrepareOptionsMenu, so this must not run before
 * the menu is prepared. The saved 5-band index restores the matching tolerance.
 */
void use3To5Band()
{
	ppmSpinner.setVisibility(View.GONE);
    band6.setVisibility(View.INVISIBLE);
    bandCount = 5;	
    bandTitle = "3 to 5 Band";	
    bandMenuItem.setTitle("3 to 5 Band");
    spinnerAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_procent, R.layout.spinnerlayout);
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    toleranceSpinner.setAdapter(spinnerAdapter);
    toleranceSpinner.setSelection(band5ToleranceIndex);
}

	/**
	 * Same switch as use3To5Band but without touching the menu item, so onCreate can call it
	 * before any menu exists.
	 */
	void resetTo3To5Band()
	{
		ppmSpinner.setVisibility(View.GONE);
		band6.setVisibility(View.INVISIBLE);
		bandCount = 5;
		bandTitle = "3 to 5 Band";
        spinnerAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_procent, R.layout.spinnerlayout);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toleranceSpinner.setAdapter(spinnerAdapter);
        toleranceSpinner.setSelection(band5ToleranceIndex);
	}

	/**
	 * The interstitial check runs after the default back handling, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitial();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        //Toast
        toast = Toast.makeText( this,"Hello",Toast.LENGTH_LONG );
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Test if called from external class
        extras = getIntent().getExtras();
        // These defaults apply only when extras is null, and then the external branch below is
        // skipped.
        String externalR = "1.4";
        int externalTol = 1;
        int externalUnit = 2;
        if(extras !=null)
        {
            externalR =extras.getString("Rval");
            externalUnit = extras.getInt("unitR_id");
            externalTol = extras.getInt("Rtol_id");
        }

        // Must come before initViews and resetDefaults, which look up views in this layout.
        setContentView(R.layout.resistor_color_code_reverse);

        // Get ad settings from activity global
        adUnitId = ((global_var) this.getApplication()).getAdUnitId();
        adsEnabled = ((global_var) this.getApplication()).isAdsEnabled();
        landscapeEnabled = ((global_var) this.getApplication()).isLandscapeEnabled();
        tablet = ((global_var) this.getApplication()).isTablet();
        adsPreferred = ((global_var) this.getApplication()).isAdsPreferred();
        interstitialEnabled = ((global_var) this.getApplication()).isInterstitialEnabled();
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            landscape = true;

        // When landscape is not allowed, portrait is forced and the landscape flag is reset, so
        // the banner sizing below uses the portrait choice.
        if(!landscapeEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscape = false;
        }

        // Initialise layout views
        initViews();
        // Runs after initViews because it paints the band views found there. The loadPreferences
        // call further down overrides its values.
        resetDefaults();

        // Set up banner ad
        bannerLayout = findViewById(R.id.bannerlayout);

        // Check preference file for last used settings
        loadPreferences();

        // Forces 5-band mode and applies the extras as raw spinner positions, then calculates.
        // This overrides what loadPreferences restored.
        if(extras !=null && !externalR.isEmpty()){
            resetTo3To5Band();
            valueEdit.setText(externalR);
            toleranceSpinner.setSelection(externalTol);
            unitSpinner.setSelection(externalUnit);
            calcPending = true;
            calculate(0);
        }

        // Hidden after the calculations above, each of which made the banner visible.
        bannerLayout.setVisibility(LinearLayout.GONE);

        // Hide ad on click
        valueEdit.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the touch still reach the field, so editing works normally.
            public boolean onTouch(View v, MotionEvent event) {
                bannerLayout.setVisibility(LinearLayout.GONE);
                return false;
            }
        });

        // The banner size depends on landscapeEnabled and on the current orientation, or on the
        // tablet flag when portrait is forced.
        if(adsEnabled)
        {
        	// Add banner
            adView = new i_2(this);
            adView.setAdUnitId(adUnitId);
            if(landscapeEnabled){
                if(landscape)
                    adView.setAdSize(g_2.m);
                else
                    adView.setAdSize(g_2.l);
            }
            else {
                if (!tablet)
                    adView.setAdSize(g_2.i);
                else
                    adView.setAdSize(g_2.l);
            }
            bannerLayout.addView(adView);
            f_2 bannerRequest = new f_2.a_2().c();
            adView.b(bannerRequest);

        	// Add interstitial
            adUnitId= ((global_var) this.getApplication()).getAdUnitId();
            o_2.a(this,
                    new c_2() {
                        @Override
                        public void a(b_2 initializationStatus) {
                        }
                    });
            f_2 interstitialRequest = new f_2.a_2().c();
            // The callback stores the loaded interstitial, or null on error. showInterstitial
            // reads this field.
            w0.a_2.b(this,adUnitId,interstitialRequest, new w0.b_2() {
                        @Override
                        public void a(m_2 adError) {
                            // Handle the error
                            interstitialAd = null;
                        }

                        @Override
                        public void b(w0.a_2 interstitial) {
                            interstitialAd = interstitial;
                        }
                    }
            );
            adRequest = new f_2.a_2().c();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.resistor_color_code_reverse_menu, menu);
        return true;
    }
    
    // Call to destroy ad view
    @Override
    public void onDestroy() {
        // adView exists only when ads were enabled in onCreate.
        super.onDestroy();
         if (adView != null) {
           adView.a();
         }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.help:
        	Intent helpIntent = new Intent(this, resistor_color_code_reverse_help.class);
    		startActivity(helpIntent);
    		return true;
        case R.id._3_to_5_Band:
        	use3To5Band();
    		return true;
        case R.id.Band_6:
        	use6Band();
    		return true;
            case android.R.id.home:
                finish();
                return true;
            // Without extras this finishes and returns to the caller. With extras it starts
            // Resistor_color_code_calc instead.
            case R.id.Normal_Color_code:
                if (extras == null) {
                    finish();
                }
                else
                {
                    Intent normalIntent = new Intent(this, Resistor_color_code_calc.class);
                    startActivity(normalIntent);
                }
                return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saving here keeps the field, spinners, band mode and last result across restarts.
        savePreferences();
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This is where bandMenuItem gets its value. use3To5Band and use6Band depend on it.
        bandMenuItem = menu.findItem(R.id.Band);
        bandMenuItem.setTitle(bandTitle);
        return true;
    }
    @Override
    protected void onResume() {
        // With extras null, preferences load again here right after the load in onCreate. When
        // started with extras, the external values are kept.
        super.onResume();

        // Reload settings when not started with external values
        if(extras ==null)
        loadPreferences();
    }
    
    /**
     * Menu handler for 6-band mode. The tolerance position comes from band6ToleranceIndex, which
     * calculate keeps three below the 5-band position.
     */
    void use6Band()
    {
    	ppmSpinner.setVisibility(View.VISIBLE);
    	band6.setVisibility(View.VISIBLE);
    	bandCount = 6;
    	bandTitle = "6 Band";
        bandMenuItem.setTitle("6 Band");
    	spinnerAdapter = ArrayAdapter.createFromResource(this,R.array.unit_resistor_6band_procent, R.layout.spinnerlayout);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toleranceSpinner.setAdapter(spinnerAdapter);
        toleranceSpinner.setSelection(band6ToleranceIndex); 
    }
    
    /**
     * Sets the 5-band default (index 1, so 6-band index 4) and paints brown, black, black. band4
     * uses activeColors[2], which is black here because setBandVisibility(0) in initViews left
     * multiplierColors in place. Then red tolerance and brown coefficient.
     */
    public void resetDefaults()
    {
		band5ToleranceIndex = 1;
        band6ToleranceIndex = band5ToleranceIndex + 3;
		valueEdit.setText("100");
        bandCount = 5;
		
		band1.setBackgroundColor(Color.parseColor(digitColors[1]));
   		band2.setBackgroundColor(Color.parseColor(digitColors[0]));
   		band3.setBackgroundColor(Color.parseColor(digitColors[0]));
   		band4.setBackgroundColor(Color.parseColor(activeColors[2]));
   		band5.setBackgroundColor(Color.parseColor(toleranceColors[4]));
   		band6.setBackgroundColor(Color.parseColor(tempCoefColors[1]));
    }
    /**
     * Only counts 3, 4 and 5 change bands 3 to 5 and the color set. Any other count, including the
     * 0 passed from initViews, only shows bands 1 and 2.
     */
    void setBandVisibility(int nr)
    {
    	// Switch on proper bands according to band count
    	band1.setVisibility(View.VISIBLE);
        band2.setVisibility(View.VISIBLE);
        
        // Using colors names
    	if(nr == 5)
    	{
    		band3.setVisibility(View.VISIBLE);
            band4.setVisibility(View.VISIBLE);
            band5.setVisibility(View.VISIBLE);
            activeColors = multiplierColors;
    	}
    	// No gold or silver multiplyer band
    	if(nr == 4)
        {
        	band3.setVisibility(View.INVISIBLE);
            band4.setVisibility(View.VISIBLE);
            band5.setVisibility(View.VISIBLE);
            activeColors = digitColors;
        }
        if(nr == 3)
        {
        	band3.setVisibility(View.INVISIBLE);
        	band4.setVisibility(View.VISIBLE);
            band5.setVisibility(View.INVISIBLE);
            activeColors = digitColors;
        }
    	
    	
    }

}
