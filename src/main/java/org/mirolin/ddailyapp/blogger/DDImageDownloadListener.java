/*
 * Callbacks for an image download: one reports the decoded bitmap and stored path, the other the
 * URI that failed.
 */
package org.mirolin.ddailyapp.blogger;

import android.graphics.Bitmap;

public interface DDImageDownloadListener {
    void onImageDownloaded(Bitmap bitmap, String storedPath);
    void onImageFailed(String imageUri);
}
