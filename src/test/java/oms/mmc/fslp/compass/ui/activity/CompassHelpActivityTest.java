/*
 * Opens the help page against a local server that answers the face list, then reads the three
 * picture addresses from the page's view model.
 */
package oms.mmc.fslp.compass.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import com.talvavan.testing.LocalServer;

import oms.mmc.fslp.compass.viewmodel.CompassHelpViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The compass help page shows the three compass faces the server lists. */
@RunWith(RobolectricTestRunner.class)
public class CompassHelpActivityTest {

    @Test
    public void helpPageShowsTheFacesOfTheServerList() throws Exception {
        LocalServer server = new LocalServer().answer("/luopan/pic", CompassFaces.LIST);
        try {
            CompassHelpActivity activity = Robolectric.buildActivity(CompassHelpActivity.class).setup().get();
            // The provider is scoped to the activity, so repeated gets within that activity share
            // one instance.
            CompassHelpViewModel model = new ViewModelProvider(activity).get(CompassHelpViewModel.class);
            LocalServer.waitFor(() -> !model.getCompassUrl3().getValue().isEmpty());

            // The two VIP faces fill the first two slots and the free face the third; the bagua
            // face is not shown.
            assertEquals("http://127.0.0.1:9/img/sanyuan.png", model.getCompassUrl1().getValue());
            assertEquals("http://127.0.0.1:9/img/sanhe.png", model.getCompassUrl2().getValue());
            assertEquals("http://127.0.0.1:9/img/zonghe.png", model.getCompassUrl3().getValue());
        } finally {
            server.stop();
        }
    }
}
