/*
 * Places a resistance within a preferred-value series: whether it is a member, which members lie
 * just below and above it, and which digit and multiplier bands spell it. seriesAround expands one
 * of two base tables into three consecutive decades around the value, and both public methods scan
 * that ascending array with a relative tolerance. NearestPreferredValues reads its inputs from the
 * resistorValue and toleranceCode fields and leaves its results in fields, so a caller sets those
 * two first and reads the rest afterwards.
 */
package mwave.resistor_color_code;

/**
 * Preferred values (IEC 60063 E series) for the reverse calculator. The series of a toleranceCode
 * is that row of toleranceSeriesTable: 0 E3, 1 E6, 2 E12, 3 E24, 4 E48, 5 E96, 6 to 9 E192.
 */
public class ESeriesValidator {
    // Inputs of NearestPreferredValues, in ohms
    double resistorValue;
    int toleranceCode;
    // Results: the nearest series values below and above, in ohms
    double nearLessValue;
    double nearMoreValue;
    /**
     * Bands of resistorValue, elements 1 to 4. Three digits (toleranceCode above 3): elements 1 to 3
     * are the digits and element 4 the multiplierColors index, the power of ten plus 2. Two digits:
     * elements 1 and 2 are the digits and element 4 the power of ten, a digitColors index.
     */
    int[] mantissa_near10 = new int[5];

    // E3, E6 and E12 are every 8th, 4th and 2nd value of E24
    private static final int[] E24 = {10, 11, 12, 13, 15, 16, 18, 20, 22, 24, 27, 30, 33, 36, 39,
            43, 47, 51, 56, 62, 68, 75, 82, 91};

    // E48 and E96 are every 4th and 2nd value of E192
    private static final int[] E192 = {100, 101, 102, 104, 105, 106, 107, 109, 110, 111, 113, 114,
            115, 117, 118, 120, 121, 123, 124, 126, 127, 129, 130, 132, 133, 135, 137, 138, 140, 142,
            143, 145, 147, 149, 150, 152, 154, 156, 158, 160, 162, 164, 165, 167, 169, 172, 174, 176,
            178, 180, 182, 184, 187, 189, 191, 193, 196, 198, 200, 203, 205, 208, 210, 213, 215, 218,
            221, 223, 226, 229, 232, 234, 237, 240, 243, 246, 249, 252, 255, 258, 261, 264, 267, 271,
            274, 277, 280, 284, 287, 291, 294, 298, 301, 305, 309, 312, 316, 320, 324, 328, 332, 336,
            340, 344, 348, 352, 357, 361, 365, 370, 374, 379, 383, 388, 392, 397, 402, 407, 412, 417,
            422, 427, 432, 437, 442, 448, 453, 459, 464, 470, 475, 481, 487, 493, 499, 505, 511, 517,
            523, 530, 536, 542, 549, 556, 562, 569, 576, 583, 590, 597, 604, 612, 619, 626, 634, 642,
            649, 657, 665, 673, 681, 690, 698, 706, 715, 723, 732, 741, 750, 759, 768, 777, 787, 796,
            806, 816, 825, 835, 845, 856, 866, 876, 887, 898, 909, 920, 931, 942, 953, 965, 976, 988};

    // Values that differ by less than this share are taken as equal (rounding noise)
    private static final double NOISE = 1e-9;

    /**
     * The series values of the decades next to value, in ohms, ascending. The three decades
     * around value hold its nearest values on both sides.
     */
    private double[] seriesAround(double value, int code)
    {
        int[] series = (code > 3) ? E192 : E24;
        // Keeping every step-th entry gives the series. Code 0 steps 8 through E24 (3 values) and
        // code 3 steps 1. Code 4 steps 4 through E192 (48 values) and code 5 steps 2. From code 6
        // the shift is max(0, 6 - code) = 0, so the step is 1 and all 192 values are used.
        int step = (code > 3) ? 1 << Math.max(0, 6 - code) : 1 << (3 - code);
        int count = series.length / step;
        // Table entries carry two or three digits, so subtracting 1 or 2 puts entry × 10^exponent
        // in the value's own decade. The decade comes from log10, so value must be above zero.
        // Example: 4700 with code 3 gives exponent 3 - 1 = 2, and d = 0, 1, 2 yield 100 to 910,
        // 1000 to 9100 and 10000 to 91000.
        int exponent = (int) Math.floor(Math.log10(value)) - ((code > 3) ? 2 : 1);
        double[] values = new double[3 * count];
        for (int d = 0; d < 3; d++)
        {
            for (int i = 0; i < count; i++)
            {
                values[d * count + i] = series[i * step] * Math.pow(10, exponent + d - 1);
            }
        }
        return values;
    }

    // True when value, in any decade, is a value of the series of toleranceCode
    public boolean PrefValueCheck(double value, int toleranceCode)
    {
        for (double preferred : seriesAround(value, toleranceCode))
        {
            // The comparison is relative, not exact, because negative powers of ten are inexact:
            // 113 × 10^-2 for 1.13 Ω need not match the parsed 1.13 bit for bit. 4800 with code 3
            // lies between 4700 and 5100 and matches neither.
            if (Math.abs(preferred - value) < value * NOISE)
                return true;
        }
        return false;
    }

    // Sets nearLessValue, nearMoreValue and mantissa_near10 from resistorValue and toleranceCode
    public void NearestPreferredValues()
    {
        double[] values = seriesAround(resistorValue, toleranceCode);
        for (double preferred : values)
        {
            // The last hit wins, so on the ascending array this is the largest value under
            // resistorValue. A value equal within noise is skipped, so a member is never its own
            // neighbour. The lower decade always supplies a candidate: 1000 at code 3 gives 910.
            if (preferred < resistorValue * (1 - NOISE))
                nearLessValue = preferred;
        }
        for (int i = values.length - 1; i >= 0; i--)
        {
            // Scanning downward, the last hit is the smallest value above: 4700 at code 3 gives
            // 5100.
            if (values[i] > resistorValue * (1 + NOISE))
                nearMoreValue = values[i];
        }

        // Significant digits, read by rounding as resistorValue may carry noise
        int digits = (toleranceCode > 3) ? 3 : 2;
        int first = (digits == 3) ? 100 : 10;
        int exponent = (int) Math.floor(Math.log10(resistorValue));
        // Dividing by 10^(exponent - digits + 1) leaves an integer of exactly that many digits.
        // 4750 with three digits gives 475, so the bands are 4, 7 and 5 with index 3. 4700 with
        // two digits gives 47 with index 2.
        long significant = Math.round(resistorValue / Math.pow(10, exponent - digits + 1));
        if (significant >= first * 10)
        {
            // 999.9999 rounds up into the next decade
            significant /= 10;
            exponent++;
        }
        // 1.13 Ω with three digits: the exponent is 0 and 1.13 / 10^-2 rounds to 113, so elements
        // 1 to 4 become 1, 1, 3 and 0, the multiplierColors index for 10^-2.
        mantissa_near10[1] = (int) (significant / first);
        mantissa_near10[2] = (int) (significant / (first / 10) % 10);
        mantissa_near10[3] = (digits == 3) ? (int) (significant % 10) : 0;
        // Power of ten of the last digit: plus 2 for multiplierColors, as is for digitColors
        mantissa_near10[4] = (digits == 3) ? exponent : exponent - 1;
    }
}
