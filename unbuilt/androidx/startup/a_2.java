package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import f0.b_2;
import f0.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The entry point for retrieving initialized components given a {@link f0.a_2}.
 *
 * This class maintains a reference to the application {@link Context} and orchestrates
 * initializing components based on their {@link f0.a_2}
 * dependencies. Each component is only initialized once - upon successful initialization the
 * component will be cached and any further request to initialize a component will return the cached
 * component.
 *
 * Dependencies of a component are initialized before the component itself.
 */
public final class a_2 {

    private static final Object e = new Object();
    private static volatile a_2 d;

    final Context c;
    final Set<Class<? extends f0.a_2<?>>> b;
    final Map<Class<?>, Object> a;

    /**
     * Retrieves an instance of {@link a_2}
     *
     * @param context The context for the application.
     */
    public static a_2 e(Context context) {

        if (a_2.d == null) {
            synchronized (a_2.e) {
                if (a_2.d == null) {
                    a_2.d = new a_2(context);
                }
            }
        }
        return d;
    }

    a_2(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet<>();
        this.a = new HashMap<>();
    }

    // Tracks the components currently being initialized so that a dependency cycle is
    // detected and reported as an error.
    @SuppressWarnings("unchecked")
    private <T> T d(Class<? extends f0.a_2<?>> component,
                    Set<Class<?>> initializing) {
        Object result;
        boolean isTracingEnabled = g0.a_2.d();
        try {
            if (isTracingEnabled) {
                g0.a_2.a(component.getSimpleName());
            }
            // Called when a component "a" has already been discovered as a part of one of the
            // dependencies subgraph of "a".
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(message);
            }
            Object instance;
            if (!a.containsKey(component)) {
                initializing.add(component);
                try {
                    f0.a_2<?> initializer = (f0.a_2<?>) component.getDeclaredConstructor()
                            .newInstance();
                    List<Class<? extends f0.a_2<?>>> dependencies =
                            initializer.a();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends f0.a_2<?>> clazzName : dependencies) {
                            if (!a.containsKey(clazzName)) {
                                d(clazzName, initializing);
                            }
                        }
                    }
                    instance = initializer.b(this.c);
                    initializing.remove(component);
                    a.put(component, instance);
                } catch (Throwable throwable) {
                    throw new c_2(throwable);
                }
            } else {
                instance = a.get(component);
            }
            result = (T) instance;

        } finally {
            g0.a_2.b();
        }
        return (T) result;
    }

    // This method initializes components based on search criteria specified via
    // AndroidManifest <provider /> metadata.
    void a() {
        try {
            g0.a_2.a("Startup");
            ComponentName provider = new ComponentName(
                    c.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo =
                    c.getPackageManager()
                            .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            b(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new c_2(exception);
        } finally {
            g0.a_2.b();
        }
    }

    void b(Bundle metadata) {
        String startup = this.c.getString(b_2.androidx_startup);
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (f0.a_2.class
                                .isAssignableFrom(clazz)) {
                            @SuppressWarnings("unchecked")
                            Class<? extends f0.a_2<?>> component =
                                    (Class<? extends f0.a_2<?>>) clazz;
                            b.add(component);
                        }
                    }
                }
                for (Class<? extends f0.a_2<?>> component : b) {
                    d(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new c_2(e);
            }
        }
    }

    /**
     * Retrieves the result of initializing a {@link f0.a_2}.
     *
     * @param component Class name of a {@link f0.a_2}.
     */
    @SuppressWarnings("unchecked")
    <T> T c(Class<? extends f0.a_2<?>> component) {
        Object result;
        synchronized (e) {
            result = a.get(component);
            if (result == null) {
                result = d(component, new HashSet<Class<?>>());
            }
        }
        return (T) result;
    }

    /**
     * Retrieves the result of initializing a {@link f0.a_2}.
     *
     * @param component Class name of a {@link f0.a_2}.
     */
    public <T> T f(Class<? extends f0.a_2<T>> component) {
        return c(component);
    }

    /**
     * Returns true if the component was discovered in the provider metadata.
     *
     * @param component Class name of a {@link f0.a_2}
     */
    public boolean g(Class<? extends f0.a_2<?>> component) {
        return b.contains(component);
    }
}
