/*
 * Parcelable blog post model passed between Android components. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The author is flattened into four strings
 * and rebuilt as a new DDAuthor.
 */
package org.mirolin.ddailyapp.blogger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DDPost implements Parcelable{
    public String postId;
    public String title;
    public String content;
    public Date published;
    public Date updated;
    public String webUrl;
    public String requestLink;
    public String headerImageUri;
    public List<String> comments;
    public List<String> labels;
    public DDAuthor author;

    /**
     * Leaves every field null; writeToParcel needs published, updated and author to be set, or it
     * throws.
     */
    public DDPost()
    {
    }

    public static final Parcelable.Creator<DDPost> CREATOR = new Parcelable.Creator<DDPost>() {

        public DDPost createFromParcel(Parcel in) {
            return new DDPost(in);
        }

        public DDPost[] newArray(int size) {
            return new DDPost[size];
        }
    };

    /**
     * The read order must match writeToParcel field for field; swapping any two breaks every value
     * after them.
     */
    public DDPost(Parcel in){
        postId = in.readString();
        title = in.readString();
        content = in.readString();
        // The dates are rebuilt from the epoch milliseconds that writeToParcel stored.
        published = new Date();
        published.setTime(in.readLong());
        updated = new Date();
        updated.setTime(in.readLong());
        webUrl = in.readString();
        requestLink = in.readString();
        headerImageUri = in.readString();

        // readStringList fills an existing list, so both lists are created first.
        comments = new LinkedList<>();
        labels = new LinkedList<>();
        in.readStringList(comments);
        in.readStringList(labels);
        author = new DDAuthor();
        author.authorId = in.readString();
        author.displayName = in.readString();
        author.profileUrl = in.readString();
        // The author always gets an image object, even when the stored URL was null.
        author.setImageUrl(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(published.getTime());
        dest.writeLong(updated.getTime());
        dest.writeString(webUrl);
        dest.writeString(requestLink);
        dest.writeString(headerImageUri);
        dest.writeStringList(comments);
        dest.writeStringList(labels);
        dest.writeString(author.authorId);
        dest.writeString(author.displayName);
        dest.writeString(author.profileUrl);
        // If author.image is null, the exception is caught and a null string is written, so the
        // reader still finds four author strings in the same positions.
        try {
            dest.writeString(author.image.getUrl());
        } catch(Exception e)
        {
            dest.writeString(null);
        }
    }
}
