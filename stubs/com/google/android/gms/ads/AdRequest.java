// Stand-in for Google's ads SDK, which is not served: a request carries nothing, since no ad server answers it.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The answer to every request while no ad server fills it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
