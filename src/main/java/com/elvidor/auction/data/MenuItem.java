package com.elvidor.auction.data;

/**
 * One entry of the backend's menu: the label shown on its button and the page it opens.
 */
public class MenuItem {
    private String label;
    public String getLabel() {
        return label;
    }

    private String url;
    public String getUrl() {
        return url;
    }

    MenuItem(String label, String url) {
        this.label = label;
        this.url = url;
    }
}
