package com.ralvodor.gofitness.testutil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Lets Retrofit find the platform it finds on a device: it picks its Android platform (callbacks
 * posted to the main looper) only when java.vm.name is "Dalvik", so its Platform class is first
 * loaded under that name, in every sandbox before any test code runs. Registered in
 * META-INF/services.
 */
public final class RetrofitAndroidPlatform implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitAndroidPlatform.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
