package org.mirolin.ddailyapp;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.mirolin.ddailyapp.blogger.DDWebRequest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.Callable;

import bloggerstub.BloggerStub;

/**
 * The host's part that Android would do: the Blogger stand-in, the manifest's normal permissions
 * and running the main looper until the app has done its work.
 */
public final class AppHost {

    /** Starts the Blogger stand-in and points DDWebRequest at it. */
    public static BloggerStub startBlogger() throws IOException {
        BloggerStub stub = BloggerStub.start();
        DDWebRequest.BloggerRootUrl = stub.rootUrl();
        return stub;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
