// Stand-in for AppLovin MAX (reward granted by a rewarded ad).
package com.applovin.mediation;

/**
 * Empty here, whereas a MAX reward has a label and an amount.
 */
public class MaxReward {
}
