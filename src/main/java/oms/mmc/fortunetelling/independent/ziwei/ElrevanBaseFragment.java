/*
 * Gives fragments a findViewById that searches their own view, and a name taken from the simple
 * class name.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the Zi Wei pages: finds views in the page's own view, and names the page.
 */
public class ElrevanBaseFragment extends Fragment {

    public <T extends View> T findViewById(int id) {
        View view = getView();
        // Returns null before the fragment has a view or after that view is gone.
        return view == null ? null : view.<T>findViewById(id);
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
