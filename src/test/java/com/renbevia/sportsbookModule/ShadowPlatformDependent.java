package com.renbevia.sportsbookModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * rx reads android.os.Build through the JVM's own class loader, whose copy only Robolectric's
 * sandbox can set up; it is given the sandbox's loader, as on a device.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    /**
     * Returns the loader that loaded Build, so rx reads the Build that Robolectric's sandbox set
     * up.
     */
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return android.os.Build.class.getClassLoader();
    }
}
