/*
 * Language codes stored in Settings and passed to the menu loader.
 */
package com.elvidor.auction.data;

public class Language {
    public static String Chinese = "zh";
    public static String English = "";
}
