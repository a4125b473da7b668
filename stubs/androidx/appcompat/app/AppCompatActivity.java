package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppCompat activity base: a toolbar as the action bar, its up button, and a plain
 * fragment manager that adds a fragment to a container.
 */
public class AppCompatActivity extends Activity {
    public final List<Fragment> fragments = new ArrayList<>();

    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    /**
     * Attaches the fragment to this activity and adds its view to the container.
     */
    public void addFragment(ViewGroup container, Fragment fragment) {
        fragment.host = this;
        fragment.onAttach(this);
        View view = fragment.onCreateView(getLayoutInflater(), container, null);
        container.addView(view);
        fragment.onViewCreated(view, null);
        fragments.add(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the up button goes back
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDetach();
            fragment.host = null;
        }
        super.onDestroy();
    }
}
