package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the androidx fragment, hosted by AppCompatActivity's addFragment.
 */
public class Fragment {
    // set by R(), the detach callback, when it runs through
    public boolean D;
    // the activity while attached, else null
    public Activity host;

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    // detached from the activity
    public void R() {
        D = true;
    }

    public Activity getActivity() {
        return host;
    }

    public Activity g() {
        return host;
    }

    public Context k() {
        return host;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }
}
