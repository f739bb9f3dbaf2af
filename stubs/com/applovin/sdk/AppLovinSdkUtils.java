// Stand-in for AppLovin MAX (SDK utilities): dp conversion and the ad placeholder.
package com.applovin.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * MAX's AppLovinSdkUtils has no such method; it returns a centred blue "Ad" label.
     */
    public static TextView placeholder(Context c) {
        TextView v = new TextView(c);
        v.setText("Ad");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(40, 90, 200));
        v.setGravity(Gravity.CENTER);
        v.setTextSize(18);
        return v;
    }
}
