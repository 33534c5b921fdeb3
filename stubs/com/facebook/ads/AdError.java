/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members this
 * app calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
