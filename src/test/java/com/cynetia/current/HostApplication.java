package com.cynetia.current;

import com.cynetia.current.base.BaseAplication;

/**
 * The manifest's Application as the test host runs it: Robolectric ends every test with
 * onTerminate, whose System.exit would end the host's JVM too, so here it ends nothing.
 */
public class HostApplication extends BaseAplication {
    @Override
    public void onTerminate() {
    }
}
