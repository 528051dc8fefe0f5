/*
 * Serializable record of a post author, with the avatar held as a Blogger Post.Author.Image.
 */
package org.mirolin.ddailyapp.blogger;

import com.google.api.services.blogger.model.Post;

import java.io.Serializable;

public class DDAuthor implements Serializable {
    public String authorId;
    public String displayName;
    public String profileUrl;
    public Post.Author.Image image;
    /**
     * Always replaces image with a new object, even when url is null.
     */
    public void setImageUrl(String url) {
        image = new Post.Author.Image();
        image.setUrl(url);
    }
}
