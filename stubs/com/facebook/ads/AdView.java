package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner: a grey placeholder of the banner's height that shows once
 * loaded; no network.
 */
public class AdView extends TextView {
    public final String placementId;
    public boolean loaded;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void loadAd() {
        loaded = true;
        setText("Ad");
    }

    // releases the banner; the placeholder holds nothing more than its text
    public void destroy() {
        loaded = false;
        setText(null);
    }
}
