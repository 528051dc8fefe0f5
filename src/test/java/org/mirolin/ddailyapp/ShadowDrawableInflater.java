package org.mirolin.ddailyapp;

import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: AppCompat's TintResources is built with the public Resources constructor, which takes
 * the system class loader; on a device that loader holds the framework, under Robolectric it does
 * not, so framework drawables named by class (progress bars) are loaded from the sandbox instead.
 */
@Implements(className = "android.graphics.drawable.DrawableInflater", isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws Exception {
        // Loads the class through Drawable's own loader, which under Robolectric is the sandbox
        // holding the framework. The class must be a Drawable with a no-argument constructor;
        // otherwise asSubclass or the constructor lookup throws.
        return Class.forName(className, true, Drawable.class.getClassLoader())
                .asSubclass(Drawable.class).getDeclaredConstructor().newInstance();
    }
}
