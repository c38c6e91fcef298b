package com.elvidor.auction;

import static org.junit.Assert.assertEquals;

import com.elvidor.auction.menu.MenuActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        App.startBackends();
    }

    @After
    public void tearDown() {
        App.closeAll();
    }

    @Test
    public void theLauncherReachesTheMenuScreenWithTheBackendsItems() throws Exception {
        MenuActivity menu = App.launchToMenu();
        App.until(() -> !App.rows(menu).isEmpty());
        assertEquals(List.of("Live auction", "Catalogue", "Results"), App.items(menu));
    }
}
