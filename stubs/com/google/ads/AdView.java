// Stand-in for the old ad SDK's banner view, which no registry serves: ad services are not
// rebuilt here. It is an empty frame that the layout inflates; it shows nothing and loads no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The layout's ad attributes reach only FrameLayout; the ad SDK's view reads its ad unit and
     * size from them, while this one ignores them and requests nothing.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request and fetches nothing. */
    public void loadAd(AdRequest request) {
    }
}
