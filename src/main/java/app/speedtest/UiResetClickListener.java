/*
 * Dialog button listener that sets the UIActivity's state to 0 and then calls its reset method.
 */
package app.speedtest;

import android.content.DialogInterface;

import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity;

public class UiResetClickListener implements DialogInterface.OnClickListener {

    public final UIActivity activity;

    public UiResetClickListener(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // state is cleared before reset() is called, so reset() already sees state 0.
        this.activity.state = 0;
        this.activity.reset();
    }
}
