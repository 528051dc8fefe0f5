/*
 * Runs the app's launcher activity under Robolectric against the Blogger stub from AppHost.Host
 * and waits for the splash to be dismissed. It then prints the action bar title and the titles of
 * the posts on the current pager page, and writes the rendered window to target/app.png. Nothing
 * is asserted; the output is meant for a person to read.
 */
package org.mirolin.ddailyapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: `mvn -q test -Dtest=AppLauncher`.
 * Prints the toolbar title and the posts shown, and saves a screenshot to target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void start() throws Exception {
        // Resolves the launcher intent through the package manager, so the activity starts as the
        // manifest declares it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final DDActivity activity = Robolectric.buildActivity(DDActivity.class, launch).setup().get();
        // splashDismissed is the signal that the first posts are in, so the page list is filled
        // before it is read.
        AppHost.waitUntil(() -> activity.splashDismissed);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        View page = ((PageAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem()).getView();
        // AppHost.posts unwraps the footer wrapper, so getCount counts posts only and not the
        // footer row.
        Adapter posts = AppHost.posts((ListView) page.findViewById(R.id.listView));
        for (int i = 0; i < posts.getCount(); i++) {
            System.out.println("  " + ((DDPost) posts.getItem(i)).title);
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view. NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Try-with-resources closes the file even if compress throws.
        try (OutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app.png");
    }
}
