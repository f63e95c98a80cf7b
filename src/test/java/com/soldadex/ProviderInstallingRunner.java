package com.soldadex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that, like a device, instantiates the manifest's ContentProviders between
 * Application.attachBaseContext and Application.onCreate (Robolectric 4.18.1 has the code for it in
 * AndroidTestEnvironment but leaves it switched off). Library singletons that those providers
 * initialise survive from test to test in one sandbox, so they are cleared first, and the process
 * lifecycle starts again with no activity started, as in a new process.
 */
public class ProviderInstallingRunner extends RobolectricTestRunner {
    public ProviderInstallingRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader cl = sandbox.getRobolectricClassLoader();
        clearStatics(cl, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance");
        clearStatics(cl, "androidx.startup.AppInitializer", "sInstance");
        resetProcessLifecycle(cl);
        TestEnvironment env = ((AndroidSandbox) sandbox).getTestEnvironment();
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    static void resetProcessLifecycle(ClassLoader cl) throws Exception {
        Class<?> c = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", true, cl);
        Object owner = c.getMethod("get").invoke(null);
        Object registry = Class.forName("androidx.lifecycle.LifecycleRegistry", true, cl)
                .getConstructor(Class.forName("androidx.lifecycle.LifecycleOwner", true, cl)).newInstance(owner);
        Object[][] fields = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}, {"mRegistry", registry}};
        for (Object[] field : fields) {
            Field f = c.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(owner, field[1]);
        }
    }

    static void clearStatics(ClassLoader cl, String className, String... fields) throws Exception {
        Class<?> c;
        try {
            c = Class.forName(className, false, cl);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (String name : fields) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
