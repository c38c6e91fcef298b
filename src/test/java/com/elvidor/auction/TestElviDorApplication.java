package com.elvidor.auction;

import java.lang.reflect.Field;
import java.net.URL;

/**
 * Robolectric makes the application anew for every test, but a JVM takes one URL stream handler
 * factory: the one of the test before is cleared first.
 */
public class TestElviDorApplication extends ElviDorApplication {
    @Override
    public void onCreate() {
        try {
            Field factory = URL.class.getDeclaredField("factory");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
