/*
 * Plain JUnit tests, with no Android runtime, of two ConstantsSingleton HTML helpers: collecting
 * img sources, and replacing YouTube iframes with links.
 */
package org.mirolin.ddailyapp.generic;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class ConstantsSingletonTest {

    @Test
    public void imagesAreListedInOrderWhateverTheQuotesAndAttributes() {
        // Tag case and quote style do not matter, attributes before src are skipped, and an a
        // tag's href is not collected. Results follow document order.
        assertEquals(Arrays.asList("a.png", "http://x.example/b.jpg"), ConstantsSingleton.getImgUris(
                "<p><IMG alt=\"1\" src='a.png'></p><a href=\"c.png\">c</a><img border=\"0\" src=\"http://x.example/b.jpg\" />"));
        assertEquals(Collections.emptyList(), ConstantsSingleton.getImgUris("<p>no pictures</p>"));
    }

    @Test
    public void onlyYoutubeFramesBecomeLinks() {
        String html = "<iframe width=\"320\" src=\"http://www.youtube.com/embed/abc_1\" allowfullscreen></iframe><p>x</p>"
                + "<iframe src=\"https://player.example/v/9\"></iframe>"
                + "<iframe src=\"https://www.youtube.com/embed/Z-9?rel=0\"></iframe>";
        // The player.example frame is left unchanged. The YouTube address loses its ?rel=0 query,
        // and https becomes http.
        assertEquals("<a href=\"http://www.youtube.com/embed/abc_1\">Watch</a><p>x</p>"
                + "<iframe src=\"https://player.example/v/9\"></iframe>"
                + "<a href=\"http://www.youtube.com/embed/Z-9\">Watch</a>",
                ConstantsSingleton.convertEmbedFramesToYoutube(html, "Watch"));
    }
}
