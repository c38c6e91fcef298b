/*
 * Checks the app's data-binding mapper. Each of the app's three layouts, inflated with its own
 * root tag, must map to its generated binding class. A layout id or tag key it does not know gives
 * null or 0. A root view whose tag is missing or belongs to another layout must make it throw.
 */
package com.elvidor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import com.elvidor.auction.databinding.ActivityBrowseBindingImpl;
import com.elvidor.auction.databinding.ActivityMenuBindingImpl;
import com.elvidor.auction.databinding.MenuItemBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layout) {
        // An AppCompat theme lets the layouts' AppCompat attributes resolve; with no parent given,
        // the root view keeps the tag its layout set.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat)).inflate(layout, null);
    }

    @Test
    public void eachLayoutMapsToItsBindingAndAnyOtherToNone() {
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.activity_menu), R.layout.activity_menu) instanceof ActivityMenuBindingImpl);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.activity_browse), R.layout.activity_browse) instanceof ActivityBrowseBindingImpl);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.menu_item), R.layout.menu_item) instanceof MenuItemBindingImpl);
        // A platform layout id gives null even though the view carries a valid menu_item tag.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.menu_item), android.R.layout.simple_list_item_1));
        assertEquals(R.layout.menu_item, mapper.getLayoutId("layout/menu_item_0"));
        // Keys have the form layout/<name>_0, the root tags written into the layouts; an unknown
        // key gives 0.
        assertEquals(0, mapper.getLayoutId("layout/simple_list_item_1_0"));
    }

    @Test
    public void aMissingOrWrongRootTagIsRefused() {
        View view = inflate(R.layout.menu_item);
        // With no tag the mapper cannot tell which layout the view came from; a tag of another
        // layout is refused as an illegal argument.
        view.setTag(null);
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.menu_item));
        view.setTag("layout/activity_menu_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.menu_item));
    }
}
