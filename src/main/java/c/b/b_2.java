package c.b;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity_ViewBinding$ConnectClickListener;

/**
 * The gate is static, so a click on any instance blocks every instance. The cast throws for any
 * subclass other than the connect listener.
 */
public abstract class b_2 implements View.OnClickListener {
    public static final Handler b = new Handler(Looper.getMainLooper());
    public static boolean c_4 = true;

    @Override
    public final void onClick(final View v) {
        // only one click is handled until the posted runnable has run
        if (c_4) {
            c_4 = false;
            b.post(a_2.b);
            ((UIActivity_ViewBinding$ConnectClickListener) this).val$activity.onConnectBtnClick(v);
        }
    }
}
