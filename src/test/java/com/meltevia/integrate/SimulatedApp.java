/*
 * Supplies the Robolectric application for these tests and a polling helper. Before the base
 * context attaches, it nulls static singleton fields left by earlier tests and forces the channel
 * setting, so the SDK startup run by super sees fresh state. resetSingletons finds its classes by
 * walking the compiled-class directory that holds ComponentFactory. await pumps the main looper
 * until a condition holds or a deadline passes.
 */
package com.meltevia.integrate;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game Application on the simulated channel (SDK_Channel "0"). Singletons outlive a test under
 * Robolectric, so each start first clears the static fields of the SDK's, its libraries' and the
 * voice stand-in's own types.
 */
public class SimulatedApp extends MelteViaApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Runs first, so the config written next and everything super starts are not carried over
        // from an earlier test.
        resetSingletons();
        // The channel goes into the config before super attaches, so code started from
        // attachBaseContext already reads "0".
        ComponentFactory.getInstance().getSDKConfigData(base).put("SDK_Channel", "0");
        super.attachBaseContext(base);
    }

    static void resetSingletons() {
        try {
            ClassLoader loader = SimulatedApp.class.getClassLoader();
            URL self = loader.getResource("com/meltevia/integrate/ComponentFactory.class");
            // Four getParent calls climb from .../com/meltevia/integrate/ComponentFactory.class to
            // the classes root. This works only when the class is loaded from a directory on the
            // file system, not from inside a jar.
            Path root = Paths.get(self.toURI()).getParent().getParent().getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                // Relative paths ending in .class under the three prefixes are kept, the
                // 6-character ".class" is cut and separators become dots, so
                // "com/meltevia/integrate/X.class" gives "com.meltevia.integrate.X".
                names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")
                        && (n.startsWith("com/meltevia") || n.startsWith("com/renlara/sdk") || n.startsWith("voicechat")))
                        .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).collect(Collectors.toList());
            }
            for (String name : names) {
                // Passing false loads the class without running its static initializers, so the
                // reset itself starts no SDK code.
                Class<?> c = Class.forName(name, false, loader);
                for (Field f : c.getDeclaredFields()) {
                    String type = f.getType().getName();
                    // Only static, non-final, non-primitive fields whose declared type lies in the
                    // same packages are cleared; finals and fields of types such as String or
                    // collections keep their values.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()
                            && (type.startsWith("com.meltevia") || type.startsWith("com.renlara.sdk") || type.startsWith("voicechat"))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or IO failure aborts application startup, which fails the test
            // instead of letting it run on stale state.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while other threads answer, until done holds; after millis the test fails with why. */
    public static void await(BooleanSupplier done, long millis, Supplier<String> why) {
        // The condition is checked before each pass, so one that is already true returns at once,
        // after the final idle.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); ) {
            // Runs tasks queued on the main looper, which is where work posted from other threads
            // lands.
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("timed out: " + why.get());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle runs whatever the work that satisfied the condition posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
