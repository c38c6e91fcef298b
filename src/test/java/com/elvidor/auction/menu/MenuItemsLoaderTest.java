/*
 * Checks that a menu loader stopped right after it starts delivers nothing while the menu arrives,
 * then hands the held list to its listener once started again.
 */
package com.elvidor.auction.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvidor.auction.App;
import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuItemsLoaderTest {
    @Test
    public void aStoppedLoaderHoldsItsResultUntilStartedAgain() throws Exception {
        App.startBackends();
        MenuItemsLoader loader = new MenuItemsLoader(RuntimeEnvironment.getApplication());
        List<List<MenuItem>> delivered = new ArrayList<>();
        loader.registerListener(0, (done, items) -> delivered.add(items));
        loader.startLoading();
        loader.stopLoading();

        boolean[] loaded = new boolean[1];
        Menu.load(null, menu -> loaded[0] = true);
        // Waiting here on a separate Menu.load lets the empty check below run after a menu could
        // have come, not pass only because nothing was fetched yet.
        App.until(() -> loaded[0]);
        assertTrue(delivered.isEmpty());

        loader.startLoading();
        // No wait comes before this read, so the list must arrive during startLoading itself.
        assertEquals(3, delivered.get(0).size());
    }
}
