/*
 * Runs full-screen video for a DDPostView. onShowCustomView forces landscape and full screen,
 * hides the WebView, and moves the supplied view into the fragment's customViewContainer.
 * onHideCustomView undoes these steps. The shown view and its callback live in the fragment's
 * fields, so the fragment can test and end full screen itself. postView.context must be a
 * DDBaseActivity, and customViewContainer must be set.
 */
package org.mirolin.ddailyapp.posts;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.generic.DDBaseActivity;

class PostWebChromeClient extends WebChromeClient
{
	final DDPostView postView;
	/**
	 * Holds the decor view's system UI flags saved by onShowCustomView on Jelly Bean and later,
	 * and restored by onHideCustomView; it is 0 before the first show.
	 */
	int currUI = 0;

	PostWebChromeClient(DDPostView postView)
	{
		this.postView = postView;
		
	}

	private View mVideoProgressView;

	/**
	 * requestedOrientation is ignored; landscape is always forced by the two-argument overload.
	 */
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
	{
		onShowCustomView(view, callback);
	}

	public void onShowCustomView(View view, CustomViewCallback callback) 
	{
		// A second view arriving while one is shown is refused at once through its own callback.
		if (postView.mCustomView != null) 
		{
			callback.onCustomViewHidden();
			return;
		}

		((DDBaseActivity) postView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Below API 16 the window flags are switched; from API 16 on, the decor view's UI
		// visibility is changed instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		     ((DDBaseActivity)postView.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		     ((DDBaseActivity)postView.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
		     View decorView = ((DDBaseActivity) postView.context).getWindow().getDecorView();
		     currUI = decorView.getSystemUiVisibility();
		     decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		
		postView.mCustomView = view;
		postView._post_WebView.setVisibility(View.GONE);
		postView.customViewContainer.setVisibility(View.VISIBLE);
		postView.customViewContainer.addView(view);
		postView.customViewCallback = callback;
	}

	@Override
	public View getVideoLoadingProgressView()
	{
		// Inflated once and reused on later calls.
		if (mVideoProgressView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(postView.context);
			mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
		}

		return mVideoProgressView;
	}

	public void onHideCustomView() 
	{
		// Orientation and UI flags are restored before the null check, so they are reset even when
		// no custom view is shown.
		super.onHideCustomView();

		((DDBaseActivity) postView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		     ((DDBaseActivity)postView.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		     ((DDBaseActivity)postView.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
		     View decorView = ((DDBaseActivity) postView.context).getWindow().getDecorView();
		     decorView.setSystemUiVisibility(currUI);
		}
		
		if (postView.mCustomView == null) 
		{
			return;
		}

		postView._post_WebView.setVisibility(View.VISIBLE);
		postView.customViewContainer.setVisibility(View.GONE);

		// Hide the custom view.
		postView.mCustomView.setVisibility(View.GONE);

		// Remove the custom view from its container.
		postView.customViewContainer.removeView(postView.mCustomView);
		// The callback is notified after removal, and mCustomView is cleared last so inCustomView
		// turns false.
		postView.customViewCallback.onCustomViewHidden();

		postView.mCustomView = null;
	}

}
