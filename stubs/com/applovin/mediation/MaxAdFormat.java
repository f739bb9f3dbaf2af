// Stand-in for AppLovin MAX (ad format constants).
package com.applovin.mediation;

/**
 * Only four formats here, whereas MAX also defines MREC, LEADER and APP_OPEN.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial", "INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded", "REWARDED");
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner", "BANNER");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("Native", "NATIVE");
    private final String displayName;
    private final String label;

    private MaxAdFormat(String displayName, String label) {
        this.displayName = displayName;
        this.label = label;
    }

    public String getDisplayName() { return displayName; }
    public String getLabel() { return label; }
}
