/*
 * Backs one menu row: it holds the item and a context, and a click passes the user's cookie to
 * WebViewUser and then opens BrowseActivity at the item's URL.
 */
package com.elvidor.auction.menu;

import android.content.Context;

import com.elvidor.auction.browse.BrowseActivity;
import com.elvidor.auction.data.MenuItem;
import com.elvidor.auction.data.User;
import com.elvidor.auction.data.WebViewUser;

public class MenuItemModel {
    private Context context;

    private MenuItem item;

    public MenuItem getItem() {
        return item;
    }

    MenuItemModel(MenuItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    public void onClick() {
        // The cookie is set before the activity starts, so it is in place before the page loads.
        WebViewUser.setCookie(User.getCookie());
        context.startActivity(BrowseActivity.createIntent(context, item.getUrl()));
    }
}
