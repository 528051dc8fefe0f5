/*
 * Intercepts every link the post WebView would follow and returns true, so the WebView never loads
 * it itself. YouTube embed links open as watch pages, and with "loadWebviewExternal" on every
 * other link goes to an external viewer. Otherwise blog links open in DDWebPostActivity and any
 * other URL opens in DDWebActivity.
 */
package org.mirolin.ddailyapp.posts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mirolin.ddailyapp.web.DDWebActivity;
import org.mirolin.ddailyapp.web.DDWebPostActivity;

class PostWebViewClient extends WebViewClient
{
    final DDPostView postView;

    PostWebViewClient(DDPostView postView)
    {
        this.postView = postView;
    }
    
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(postView.getActivity());

        // Embed links open as watch pages, e.g. ".../embed/abc?rel=0" becomes ".../watch?v=abc".
        if (url.startsWith("http://www.youtube.com/embed/"))
		{
        	// Everything after the first "?" is dropped, so query parameters never reach the watch
        	// URL.
        	String id = url.replace("http://www.youtube.com/embed/", "").split("\\?")[0];
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/watch?v=%s", id)));
			// NEW_TASK lets the external viewer start in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			postView.startActivity(intent);
		} else if (prefs.getBoolean("loadWebviewExternal", false)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            postView.startActivity(intent);
        } else {
            if (url.startsWith("http://www.newsblog.example/2") || url.startsWith("http://newsblog.example/2")) {
				Intent postIntent = new Intent(postView.getActivity(), DDWebPostActivity.class);
				postIntent.setData(Uri.parse(url));
				postView.startActivity(postIntent);
			} else {
				Intent webIntent = new Intent(postView.getActivity(), DDWebActivity.class);
				// Non-blog links reach DDWebActivity through the "LOAD_URL" extra.
				webIntent.putExtra("LOAD_URL", url);
				postView.startActivity(webIntent);
			}
        }
        return true;
	}

}
