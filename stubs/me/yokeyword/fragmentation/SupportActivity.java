/* Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity: an AppCompatActivity that
   loads a root fragment into a container and routes Back through onBackPressedSupport(). */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    /** Puts the fragment into the container, unless the container already holds one (restored state). */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to onBackPressedSupport here, while Fragmentation first offers it to
        // the top fragment's onBackPressedSupport.
        onBackPressedSupport();
    }

    /** Back: pops the fragment back stack if it has entries, else closes the activity. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
