// Stand-in for TopOn (ad error).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() { return "code=" + code + ", desc=" + desc; }

    // Not Throwable's: callers use the returned text.
    public String printStackTrace() { return getFullErrorInfo(); }
}
