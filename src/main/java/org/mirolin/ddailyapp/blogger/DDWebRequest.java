/*
 * Wraps the Blogger API: each public request method packs one posts or pages call into a
 * BloggerCall and passes it to execute, which runs it on an AsyncTask. In the background, the
 * answer becomes a list of DDPost, one per item of a PostList or a single one for a Post or Page,
 * and a list's next page token is kept. Back on the main thread, the result goes into postResult
 * and nextPage and the listener is told; on failure it gets the exception's message instead.
 * postResult and nextPage are written only on the main thread.
 */
package org.mirolin.ddailyapp.blogger;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.blogger.Blogger;
import com.google.api.services.blogger.BloggerRequestInitializer;
import com.google.api.services.blogger.model.Page;
import com.google.api.services.blogger.model.Post;
import com.google.api.services.blogger.model.PostList;

import org.mirolin.ddailyapp.generic.ConstantsSingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs one Blogger API call at a time off the main thread and reports its posts to the listener on
 * the main thread.
 */
public class DDWebRequest {

    /**
     * These are static and public, so they are shared by every request and apply to the next
     * client built in execute.
     */
    public static String BloggerRootUrl = Blogger.DEFAULT_ROOT_URL;
    public static String BlogId = "2933777672081663347";
    public static String ApiKey = "YOUR_BLOGGER_API_KEY";

    /** The next page token; null when there is none. */
    public String nextPage;
    /**
     * Holds the posts of the latest successful call; a failed call leaves this and nextPage
     * unchanged.
     */
    public ArrayList<DDPost> postResult;

    private final DDWebRequestListener listener;

    public DDWebRequest(DDWebRequestListener listener) {
        this.listener = listener;
    }

    public void getPosts() {
        getPostsWithPage(null, null);
    }

    public void getPosts(String labels) {
        getPostsWithPage(labels, null);
    }

    public void getPostsWithPage(String pageToken) {
        getPostsWithPage(null, pageToken);
    }

    /**
     * Either argument may be null to leave it out; passing the nextPage of an earlier request with
     * the same labels fetches the following page.
     */
    public void getPostsWithPage(final String labels, final String pageToken) {
        execute(new BloggerCall() {
            @Override
            public Object run(Blogger blogger) throws IOException {
                Blogger.Posts.List list = blogger.posts().list(BlogId);
                if (labels != null) {
                    list.setLabels(labels);
                }
                if (pageToken != null) {
                    list.setPageToken(pageToken);
                }
                return list.execute();
            }
        });
    }

    public void searchPosts(final String query) {
        execute(new BloggerCall() {
            @Override
            public Object run(Blogger blogger) throws IOException {
                return blogger.posts().search(BlogId, query).execute();
            }
        });
    }

    public void getPostById(final String postId) {
        execute(new BloggerCall() {
            @Override
            public Object run(Blogger blogger) throws IOException {
                return blogger.posts().get(BlogId, postId).execute();
            }
        });
    }

    public void getPostByPath(final String path) {
        execute(new BloggerCall() {
            @Override
            public Object run(Blogger blogger) throws IOException {
                return blogger.posts().getByPath(BlogId, path).execute();
            }
        });
    }

    public void getPageById(final String pageId) {
        execute(new BloggerCall() {
            @Override
            public Object run(Blogger blogger) throws IOException {
                return blogger.pages().get(BlogId, pageId).execute();
            }
        });
    }

    private interface BloggerCall {
        Object run(Blogger blogger) throws IOException;
    }

    private void execute(final BloggerCall call) {
        new AsyncTask<Void, Void, Object>() {
            // Written in the background and copied to nextPage only in onPostExecute; it stays
            // null for single post or page answers, so those answers clear nextPage.
            String token;

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // A fresh client is built for every call, keyed with ApiKey and pointed at
                    // BloggerRootUrl.
                    Blogger blogger = new Blogger.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                            .setRootUrl(BloggerRootUrl)
                            .setApplicationName("DDailyApp")
                            .setGoogleClientRequestInitializer(new BloggerRequestInitializer(ApiKey))
                            .build();
                    Object answer = call.run(blogger);
                    ArrayList<DDPost> posts = new ArrayList<DDPost>();
                    if (answer instanceof PostList) {
                        PostList list = (PostList) answer;
                        // A list that comes back without items gives an empty result rather than a
                        // failure.
                        if (list.getItems() != null) {
                            for (Post post : list.getItems()) {
                                posts.add(convert(post));
                            }
                        }
                        token = list.getNextPageToken();
                    } else if (answer instanceof Post) {
                        posts.add(convert((Post) answer));
                    } else {
                        posts.add(convert((Page) answer));
                    }
                    return posts;
                } catch (Exception e) {
                    return e;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    // The message passed on may be null when the exception has none.
                    listener.requestFailed(DDWebRequest.this, ((Exception) result).getLocalizedMessage());
                } else {
                    postResult = (ArrayList<DDPost>) result;
                    nextPage = token;
                    listener.requestComplete(DDWebRequest.this);
                }
            }
        }.execute();
    }

    /**
     * newPost must run first, because it creates the empty author that setAuthor fills in.
     */
    static DDPost convert(Post post) {
        DDPost result = newPost(post.getId(), post.getTitle(), post.getContent(), post.getPublished(),
                post.getUpdated(), post.getUrl(), post.getSelfLink(), post.getLabels());
        Post.Author author = post.getAuthor();
        if (author != null) {
            setAuthor(result, author.getId(), author.getDisplayName(), author.getUrl(),
                    author.getImage() == null ? null : author.getImage().getUrl());
        }
        return result;
    }

    static DDPost convert(Page page) {
        DDPost result = newPost(page.getId(), page.getTitle(), page.getContent(), page.getPublished(),
                page.getUpdated(), page.getUrl(), page.getSelfLink(), null);
        Page.Author author = page.getAuthor();
        if (author != null) {
            setAuthor(result, author.getId(), author.getDisplayName(), author.getUrl(),
                    author.getImage() == null ? null : author.getImage().getUrl());
        }
        return result;
    }

    private static void setAuthor(DDPost post, String id, String displayName, String profileUrl, String imageUrl) {
        post.author.authorId = id;
        post.author.displayName = displayName;
        post.author.profileUrl = profileUrl;
        post.author.setImageUrl(imageUrl);
    }

    private static DDPost newPost(String id, String title, String content, DateTime published, DateTime updated,
                                  String url, String selfLink, List<String> labels) {
        DDPost post = new DDPost();
        post.postId = id;
        post.title = title;
        post.content = content;
        // A missing publish time becomes the epoch, 0 ms; a missing update time copies the publish
        // time, so updated is never null.
        post.published = new Date(published == null ? 0 : published.getValue());
        post.updated = new Date(updated == null ? post.published.getTime() : updated.getValue());
        post.webUrl = url;
        post.requestLink = selfLink;
        // The header is the first img src in the content: content with img tags a.jpg then b.jpg
        // gives a.jpg, and null content or content without img gives null.
        ArrayList<String> images = ConstantsSingleton.getImgUris(content);
        post.headerImageUri = images.isEmpty() ? null : images.get(0);
        // Labels are copied into a new list so the post never shares the API model's list; pages
        // have no labels and get an empty list.
        post.labels = labels == null ? new LinkedList<String>() : new LinkedList<String>(labels);
        post.comments = new LinkedList<String>();
        post.author = new DDAuthor();
        return post;
    }
}
