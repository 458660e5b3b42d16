/*
 * Maps the display density to a bucket from 4 to 7. The density scale factor is converted to dots
 * per inch by multiplying by 160, then compared against 120, 160 and 240.
 */
package com.brabedex.common.util;

import android.content.Context;

public class DensityUtil {

    static public int getDensityBucket(Context context) {
        int bucket = 5;
        // Example: density 1.5 gives 240 and bucket 6, and 2.0 gives 320 and bucket 7. A
        // non-positive result keeps the default bucket 5.
        int tenSize = Math.round(context.getResources().getDisplayMetrics().density * 160);
        if (tenSize > 0) {
            if (tenSize > 0 && tenSize <= 120)
                bucket = 4;
            else if (tenSize > 120 && tenSize <= 160)
                bucket = 5;
            else if (tenSize > 160 && tenSize <= 240)
                bucket = 6;
            else
                bucket = 7;

        }
        return bucket;
    }

}
