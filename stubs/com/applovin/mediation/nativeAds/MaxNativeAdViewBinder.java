// Stand-in for AppLovin MAX (native ad view binder): layout and part ids (0 = none).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    int layoutResourceId, titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId,
            mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;

    private MaxNativeAdViewBinder() {}

    /**
     * There is no star-rating setter here, unlike MAX's builder.
     */
    public static class Builder {
        private final MaxNativeAdViewBinder b = new MaxNativeAdViewBinder();

        public Builder(int layoutResId) { b.layoutResourceId = layoutResId; }

        public Builder setTitleTextViewId(int id) { b.titleTextViewId = id; return this; }

        public Builder setBodyTextViewId(int id) { b.bodyTextViewId = id; return this; }

        public Builder setAdvertiserTextViewId(int id) { b.advertiserTextViewId = id; return this; }

        public Builder setIconImageViewId(int id) { b.iconImageViewId = id; return this; }

        public Builder setMediaContentViewGroupId(int id) { b.mediaContentViewGroupId = id; return this; }

        public Builder setOptionsContentViewGroupId(int id) { b.optionsContentViewGroupId = id; return this; }

        public Builder setCallToActionButtonId(int id) { b.callToActionButtonId = id; return this; }

        public MaxNativeAdViewBinder build() { return b; }
    }
}
