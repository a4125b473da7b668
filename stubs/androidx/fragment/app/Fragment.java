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
    // set by onDetach when it runs through
    public boolean mCalled;
    // the activity while attached, else null
    public Activity host;

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDetach() {
        mCalled = true;
    }

    public Activity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }
}
