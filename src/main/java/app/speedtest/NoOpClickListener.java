/*
 * Dialog button listener whose click does nothing; the UIActivity passed to the constructor is not
 * kept.
 */
package app.speedtest;

import android.content.DialogInterface;

import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {


    public NoOpClickListener(UIActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
