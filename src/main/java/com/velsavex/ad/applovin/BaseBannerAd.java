/*
 * Keeps the state both banner kinds need and places the loaded view. Each successful load calls
 * updateBannerAdFirst, which counts loads and, after maxShowCount of them, asks ApplovinAd to move
 * to the next entry.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * What both banner kinds share: the banner container, the place at its bottom, and the show count
 * that hands the turn to the next banner_configs entry.
 */
abstract class BaseBannerAd implements BaseAdEntity {
    protected ApplovinAd applovinAd;
    protected Activity mActivity;
    protected RelativeLayout bannerContainer;
    protected String id = "";
    protected int _index = -1;
    private int showCount = 0;
    /**
     * This stays -1 until initAd sets it; a value of zero or less never hands the turn on.
     */
    private int maxShowCount = -1;

    @Override
    public void initAd(ApplovinAd applovinAd, Activity activity, String id, int index, RelativeLayout container, int maxShowCount) {
        this.applovinAd = applovinAd;
        this.mActivity = activity;
        this.id = id;
        this._index = index;
        this.bannerContainer = container;
        this.maxShowCount = maxShowCount;
    }

    @Override
    public void preLoadAd() {
        loadAd();
    }

    @Override
    public void showAd() {
        // Full width and content height; the layout constants need no conversion to pixels.
        showAd(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void hideAd() {
        // INVISIBLE keeps the container's space in the layout. The banner view stays inside until
        // the next place replaces it.
        bannerContainer.setVisibility(View.INVISIBLE);
    }

    // Shows the container again after hideBanner; a hide after this show stays in force
    protected void showContainer() {
        bannerContainer.setVisibility(View.VISIBLE);
    }

    // Puts the banner view alone at the bottom centre of the container
    protected void place(View view, int width, int height) {
        // Removing first keeps exactly one banner in the container, even when the same view is
        // placed again.
        bannerContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.addView(view, params);
    }

    protected void updateBannerAdFirst() {
        this.showCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, getClass().getSimpleName() + " updateBannerAdFirst:id=" + id + " index=" + _index + " #showCount=" + showCount + " #maxShowCount=" + maxShowCount);
        // With maxShowCount 3, the third load resets the count to 0 and rotates. Each banner
        // object keeps its own count.
        if (this.maxShowCount > 0 && this.showCount >= this.maxShowCount) {
            this.showCount = 0;
            applovinAd.updateBannerAdFirst();
        }
    }
}
