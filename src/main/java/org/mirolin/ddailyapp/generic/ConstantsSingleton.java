package org.mirolin.ddailyapp.generic;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that read a post's HTML: its image addresses and its YouTube embed frames.
 */
public class ConstantsSingleton {

    /**
     * Only quoted src values match. For example, <IMG class="x" src='a.jpg'> gives a.jpg, and an
     * unquoted src is skipped.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private static final Pattern YOUTUBE_FRAME = Pattern.compile(
            "<iframe\\b[^>]*?\\bsrc\\s*=\\s*[\"'](?:https?:)?//(?:www\\.)?youtube(?:-nocookie)?\\.com/embed/([\\w-]+)[^\"']*[\"'][^>]*>.*?</iframe>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * The src of every img tag, in document order.
     */
    public static ArrayList<String> getImgUris(String html) {
        ArrayList<String> uris = new ArrayList<String>();
        if (html == null) {
            return uris;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            uris.add(m.group(1));
        }
        return uris;
    }

    /**
     * Replaces each YouTube embed frame with a link to its embed address, labelled linkText.
     */
    public static String convertEmbedFramesToYoutube(String html, String linkText) {
        // Null in gives null out, and html without frames comes back unchanged.
        if (html == null) {
            return null;
        }
        Matcher m = YOUTUBE_FRAME.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement stops a $ or \ in linkText from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    "<a href=\"http://www.youtube.com/embed/" + m.group(1) + "\">" + linkText + "</a>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
