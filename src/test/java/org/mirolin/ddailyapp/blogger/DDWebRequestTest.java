/*
 * Fetches single posts by id from the Blogger stub through DDWebRequest and checks how each
 * response becomes a DDPost. The header image is the first image in the content, and the request
 * link is the API address of the post. A post with no labels and no comments gets empty lists, and
 * the post still survives a round trip through a Parcel.
 */
package org.mirolin.ddailyapp.blogger;

import android.os.Parcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.AppHost;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDWebRequestTest {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /**
     * Static because the listener that fills it is static. fetch clears it before each request, so
     * done.get(0) is always that request's result.
     */
    private static final List<DDWebRequest> done = new ArrayList<>();

    private static final DDWebRequestListener listener = new DDWebRequestListener() {
        @Override
        public void requestComplete(DDWebRequest request) {
            done.add(request);
        }

        @Override
        public void requestFailed(DDWebRequest request, String error) {
            throw new AssertionError(error);
        }
    };

    private static DDPost fetch(String postId) throws Exception {
        done.clear();
        new DDWebRequest(listener).getPostById(postId);
        AppHost.waitUntil(() -> !done.isEmpty());
        // A single-post request has no following page, so nextPage stays null.
        assertNull(done.get(0).nextPage);
        return done.get(0).postResult.get(0);
    }

    @Test
    public void postsConvertWithFirstImageAndSurviveParcelEvenWithoutLabels() throws Exception {
        DDPost images = fetch("1002");
        // harbor-1 is the first of the post's images, so it becomes the header image.
        assertEquals("http://www.newsblog.example/images/harbor-1.png", images.headerImageUri);
        assertEquals("http://www.newsblog.example/2016/03/harbor-sunset-gallery.html", images.webUrl);
        assertEquals("https://www.googleapis.com/blogger/v3/blogs/2933777672081663347/posts/1002", images.requestLink);
        assertEquals("http://www.newsblog.example/images/avatar-mira.png", images.author.image.getUrl());

        DDPost plain = fetch("1007");
        assertEquals(1456153200000L, plain.published.getTime());
        assertTrue(plain.labels.isEmpty());
        assertTrue(plain.comments.isEmpty());
        // Content with no image leaves headerImageUri null.
        assertNull(plain.headerImageUri);

        Parcel parcel = Parcel.obtain();
        plain.writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        DDPost copy = DDPost.CREATOR.createFromParcel(parcel);
        assertEquals(plain.title, copy.title);
        assertEquals(plain.published, copy.published);
        assertEquals(plain.updated, copy.updated);
        assertEquals(plain.author.displayName, copy.author.displayName);
    }
}
