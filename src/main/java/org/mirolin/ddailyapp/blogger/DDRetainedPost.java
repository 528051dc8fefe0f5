/*
 * Lighter copy of a DDPost that keeps its id, title, links and author, sharing the same author
 * object rather than copying it.
 */
package org.mirolin.ddailyapp.blogger;

public class DDRetainedPost {
    public String postId;
    public String title;
    public String webUrl;
    public String headerImageUri;
    public DDAuthor author;

    public DDRetainedPost(DDPost post)
    {
        postId = post.postId;
        title = post.title;
        webUrl = post.webUrl;
        headerImageUri = post.headerImageUri;
        author = post.author;
    }
}
