package d.i;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK: keeps what it is initialised with; no messages are
 * sent or received.
 */
public class f2 {
    // the SDK creates its builder when it is first used
    public static g_2 G = new g_2(null, null);

    public static Context context;
    public static String senderId;
    public static String appId;

    public static void s(Context context, String senderId, String appId, l opened, m received) {
        f2.context = context;
        f2.senderId = senderId;
        f2.appId = appId;
    }

    // notification opened handler
    public interface l {
    }

    // notification received handler
    public interface m {
    }

    // how a notification shows while the app is in front
    public enum n {
        Notification
    }

    public static class g_2 {
        public Context a;
        public l b;
        public m c;
        public boolean d_5;
        public n e;

        public g_2(Context context, Object unused) {
            a = context;
        }
    }
}
