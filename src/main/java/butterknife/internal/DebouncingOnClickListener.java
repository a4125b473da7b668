/*
 * Lets one click through to the target's onConnectBtnClick, then drops later clicks until the main
 * looper runs the reset posted with it; enabled is static, so every instance shares it.
 */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity_ViewBinding.ConnectClickListener;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static boolean enabled = true;

    @Override
    public final void onClick(final View v) {
        // only one click is handled until the posted runnable has run
        if (enabled) {
            enabled = false;
            // Posting the reset, rather than setting it now, keeps clicks already queued on the
            // main thread blocked.
            MAIN.post(() -> enabled = true);
            ((ConnectClickListener) this).target.onConnectBtnClick(v);
        }
    }
}
