// Stand-in for Google's ads SDK, which is not served: a banner view that keeps the request it was given and
// shows nothing, since no ad server fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Does nothing in this stub, while the real AdView pauses its ad loading and refreshing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
