/*
 * Resets the static user and preference caches before each test's Application starts, and makes
 * onTerminate do nothing so the host process is not ended.
 */
package com.cynetia.current;

import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.utils.BooleanPrefs;

import java.lang.reflect.Field;

/**
 * The manifest's Application as the test host runs it: Robolectric ends every test with
 * onTerminate, whose System.exit would end the host's JVM too, so here it ends nothing.
 */
public class HostApplication extends BaseAplication {
    /** Robolectric keeps the app's classes between tests: a new process has no UserInfo and no cached prefs. */
    @Override
    public void onCreate() {
        try {
            // Both fields are static, so null is written through a null receiver. If either field
            // is renamed, this throws IllegalStateException rather than letting a test start with
            // old state.
            for (Field f : new Field[]{UserInfo.class.getDeclaredField("userInfo"), BooleanPrefs.class.getDeclaredField("prefs")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
