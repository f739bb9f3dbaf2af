// Stand-in for GameAnalytics (ad event types).
package com.gameanalytics.sdk;

/**
 * There are fewer types than in GameAnalytics, which also has Video and Playable.
 */
public enum GAAdType { RewardedVideo, Interstitial, Banner }
