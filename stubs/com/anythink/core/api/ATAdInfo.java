// Stand-in for TopOn (info about a shown ad).
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) { this.placementId = placementId; }

    @Override
    public String toString() { return "ATAdInfo{placementId=" + placementId + "}"; }
}
