/*
 * Shows one post in a fragment: onCreateView inflates a layout with a banner ad and an
 * ObservableWebView, and setupWebView builds HTML from the post's title and content according to
 * shared preferences. Link taps go to PostWebViewClient, and full-screen video goes to
 * PostWebChromeClient. The chrome client reads and writes this fragment's context,
 * customViewContainer, mCustomView and customViewCallback fields. _currPost must be set, through
 * newInstance or the saved bundle, before onCreateView runs, because setupWebView reads it. onStop
 * leaves any full-screen view, and onDestroyView destroys the ad and the WebView.
 */
package org.mirolin.ddailyapp.posts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.mirolin.ddailyapp.DDApplication;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.generic.AndroidVersion;
import org.mirolin.ddailyapp.generic.ConstantsSingleton;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.generic.ObservableWebView;

/**
 * Covers the setJavaScriptEnabled(true) call made in setupWebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DDPostView extends DDBaseFragment {

	/**
	 * Read by setupWebView and getPostTitle, and written to the saved state under the "post" key.
	 */
	protected DDPost _currPost;
	private PostContainerFragment postCF;
	private RelativeLayout view;
	public ObservableWebView _post_WebView;
	private AdView adView;
	Context context;
	FrameLayout customViewContainer;
	/**
	 * Non-null only while the chrome client shows a full-screen view; the chrome client sets it
	 * and clears it.
	 */
	public View mCustomView;
	WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * When true, no ad is requested and the ad view is hidden.
	 */
	private boolean isTwoPane;
	private PostWebChromeClient postWebChromeClient;

	/**
	 * The fields are set directly rather than through arguments, so only the post survives
	 * re-creation through onSaveInstanceState; isTwoPane, context and customViewContainer stay unset
	 * after the system rebuilds the fragment, and onCreateView takes postCF from the activity.
	 */
	public static DDPostView newInstance(DDPost inPost, boolean isTwoPane,
			Context context, FrameLayout customView,
			PostContainerFragment postCFInst) {
		DDPostView postView = new DDPostView();
		postView.setPost(inPost);
		postView.isTwoPane = isTwoPane;
		postView.context = context;
		postView.customViewContainer = customView;
		postView.postCF = postCFInst;
		return postView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// In two-pane mode the fragment is not retained and adds no menu items; in single-pane
		// mode neither call is made.
		if (isTwoPane) {
			setRetainInstance(false);
			setHasOptionsMenu(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Sends a screen hit each time the fragment becomes visible; a hint given before the pager
		// has added it is delivered by onResume.
		if (isVisibleToUser && isResumed()) {
			Tracker t = ((DDApplication) getActivity().getApplication())
					.getTracker();
			t.setScreenName("Post Article");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	public DDPost getPost() {
		return _currPost;
	}

	private void setPost(DDPost in) {
		_currPost = in;
	}

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup parent,
			Bundle savedInstanceState) {
		// The saved post replaces the one from newInstance, so the WebView content survives
		// re-creation.
		if (savedInstanceState != null) {
			_currPost = (DDPost) savedInstanceState.getParcelable("post");
		}
		view = (RelativeLayout) inf.inflate(R.layout.webview_post, parent,
				false);
		view.setBackgroundColor(Color.WHITE);
		_viewCache = view;

		adView = (AdView) view.findViewById(R.id.ad);

		if (!isTwoPane) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("BD3974794EBC9B14DF63AABF4E116994")
					.build();
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}

		_post_WebView = (ObservableWebView) view
				.findViewById(R.id.post_WebView);
		// Needs _currPost already set, since setupWebView dereferences it for content and title.
		setupWebView(_post_WebView);

		// Runs after _post_WebView is assigned, so the container can attach its scroll handling to
		// it. The container is taken from the activity, which also holds it after re-creation.
		postCF = ((DDBaseActivity) getActivity()).getPostView();
		postCF.setupScrolls();

		return view;
	}

	public boolean inCustomView() {
		return (mCustomView != null);
	}

	/**
	 * postWebChromeClient is created in setupWebView, so this only works after onCreateView.
	 */
	public void hideCustomView() {
		postWebChromeClient.onHideCustomView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any exception is dropped, and if adView.resume throws, the WebView is not resumed
		// either.
		try {
			adView.resume();
			_post_WebView.onResume();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			adView.pause();
			_post_WebView.onPause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Leaving full screen here restores orientation and system UI, and shows the WebView again
		// before the fragment stops.
		if (inCustomView()) {
			hideCustomView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adView.destroy();
		// Destroyed and cleared so nothing keeps the old WebView after its view hierarchy is gone.
		_post_WebView.destroy();
		_post_WebView = null;
	}

	public void setupWebView(ObservableWebView in) {
		// A new chrome client is made on each call, and hideCustomView always uses the latest one.
		postWebChromeClient = new PostWebChromeClient(this);
		in.setWebViewClient(new PostWebViewClient(this));
		in.setWebChromeClient(postWebChromeClient);
		in.setBackgroundColor(Color.WHITE);

		in.getSettings().setAppCacheEnabled(true);
		in.getSettings().setSaveFormData(true);
		in.getSettings().setBuiltInZoomControls(true);
		in.getSettings().setSupportZoom(true);
		in.getSettings().setJavaScriptEnabled(true);
		if (AndroidVersion.isBeforeJellyBeanMr2())
			in.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		in.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		in.getSettings().setBuiltInZoomControls(true);
		in.getSettings().setDisplayZoomControls(false);

		// Edits apply to this local string, so the post's own content stays unchanged.
		String contentCopy = _currPost.content;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		boolean embedFrames = sp.getBoolean("embedVideos", false);
		// By default ("embedVideos" false) the content goes through convertEmbedFramesToYoutube
		// with the label "Open youtube video".
		if (!embedFrames) {
			contentCopy = ConstantsSingleton.convertEmbedFramesToYoutube(contentCopy, "Open youtube video");
		}
		
		if (sp.getBoolean("loadNoWebImages", false)) {
			in.getSettings().setLoadsImagesAutomatically(false);
		}
		
		// Only the value "1" selects the wide, unscaled layout; "0" and any other value take the
		// fit-to-window branch.
		String prefWebViewAlg = sp.getString("webviewAlg", "0");

		if (prefWebViewAlg.compareTo("1")==0) {
			// one line per column (causes x scrolling)
			in.getSettings().setUseWideViewPort(true);
			in.getSettings().setLoadWithOverviewMode(true);
			in.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.NORMAL);
			// Title and content are loaded without an html wrapper; relative links in them resolve
			// against the base URL.
			in.loadDataWithBaseURL("http://www.newsblog.example",
					getPostTitle() + contentCopy, "text/html", "utf-8",
					null);
		} else  {
			// fit all to window
			in.getSettings().setUseWideViewPort(false);
			in.getSettings().setLoadWithOverviewMode(true);
			in.getSettings()
					.setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			// The CSS caps images at 80% and iframes at 100% of the width, so they fit the
			// narrow-columns layout.
			String toload = "<html><head><style>body { font-family:\"Roboto\"; max-width:100%; width:auto; height:auto; } img {max-width: 80%; width:auto; height: auto;} iframe {max-width: 100%; height: auto;}</style></head><body>"
					+ getPostTitle() + contentCopy + "</body></html>";
			
			in.loadDataWithBaseURL("http://www.newsblog.example", toload, "text/html",
					"utf-8", null);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("post", _currPost);
	}

	/**
	 * Returns an empty string when "hidePostTitle" is true, so callers can always prepend the
	 * result.
	 */
	public String getPostTitle() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean hideHeader = sp.getBoolean("hidePostTitle", false);

		return !hideHeader ? "<center><h2>" + _currPost.title + "</h2></center>" : "";
	}
}
