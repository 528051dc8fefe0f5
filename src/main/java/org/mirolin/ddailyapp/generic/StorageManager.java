/*
 * Saves and loads the favourite posts under one key of a private preferences file, as a JSON array
 * with one object per post. Only the id, title, web address, header image and author fields are
 * kept, so a retrieved post has no content, dates or labels. Each call reads or rewrites the whole
 * list.
 */
package org.mirolin.ddailyapp.generic;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mirolin.ddailyapp.blogger.DDAuthor;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.blogger.DDRetainedPost;

import java.util.ArrayList;

/**
 * Keeps the favourite posts as a JSON array in the app's private preferences.
 */
public class StorageManager {

    private static final String PREFS = "storage";
    private static final String FAVORITES = "favorites";

    public static ArrayList<DDRetainedPost> RetrieveFavorites(Context context) {
        ArrayList<DDRetainedPost> favorites = new ArrayList<DDRetainedPost>();
        // An absent key reads as an empty array, which gives an empty list.
        String stored = prefs(context).getString(FAVORITES, "[]");
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DDPost post = new DDPost();
                // optString with a null fallback returns null for a missing key, which is how a
                // null field written by StoreFavorites comes back.
                post.postId = o.optString("postId", null);
                post.title = o.optString("title", null);
                post.webUrl = o.optString("webUrl", null);
                post.headerImageUri = o.optString("headerImageUri", null);
                JSONObject a = o.optJSONObject("author");
                // The author is set here only when the stored object has one.
                if (a != null) {
                    post.author = new DDAuthor();
                    post.author.authorId = a.optString("authorId", null);
                    post.author.displayName = a.optString("displayName", null);
                    post.author.profileUrl = a.optString("profileUrl", null);
                    if (a.has("imageUrl")) {
                        post.author.setImageUrl(a.getString("imageUrl"));
                    }
                }
                favorites.add(new DDRetainedPost(post));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    public static void StoreFavorites(Context context, ArrayList<DDRetainedPost> favorites) {
        JSONArray array = new JSONArray();
        try {
            for (DDRetainedPost fav : favorites) {
                JSONObject o = new JSONObject();
                // A null value here leaves the key out of the object.
                o.put("postId", fav.postId);
                o.put("title", fav.title);
                o.put("webUrl", fav.webUrl);
                o.put("headerImageUri", fav.headerImageUri);
                if (fav.author != null) {
                    JSONObject a = new JSONObject();
                    a.put("authorId", fav.author.authorId);
                    a.put("displayName", fav.author.displayName);
                    a.put("profileUrl", fav.author.profileUrl);
                    if (fav.author.image != null) {
                        a.put("imageUrl", fav.author.image.getUrl());
                    }
                    o.put("author", a);
                }
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written even after a JSON error, with the entries built before it; commit writes
        // synchronously.
        prefs(context).edit().putString(FAVORITES, array.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
