/*
 * Shows the current post's web page in a JavaScript-enabled ObservableWebView and links it to the
 * activity's post container for scrolling. setPost must be called before the view is created,
 * because onCreateView loads webUrl immediately. The post is also saved in the state bundle and
 * restored from it after recreation.
 */
package org.mirolin.ddailyapp.posts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.generic.ObservableWebView;

/**
 * The COMMENTS tab: the post's web page, where the blog shows its comments and their form.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DDPostCommentsView extends DDBaseFragment {

    public ObservableWebView _post_WebView;
    private DDPost _currPost;
    private PostContainerFragment postCF;

    public static DDPostCommentsView newInstance(PostContainerFragment postCFInst) {
        DDPostCommentsView view = new DDPostCommentsView();
        // Kept only until onCreateView, which replaces it with the activity's current post
        // container.
        view.postCF = postCFInst;
        return view;
    }

    public void setPost(DDPost post) {
        _currPost = post;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the post after recreation, when setPost has not been called on the new
            // instance.
            _currPost = (DDPost) savedInstanceState.getParcelable("post");
        }
        _post_WebView = new ObservableWebView(getActivity());
        // With a plain WebViewClient, links followed on the page load inside this view instead of
        // leaving the app.
        _post_WebView.setWebViewClient(new WebViewClient());
        _post_WebView.getSettings().setJavaScriptEnabled(true);
        _post_WebView.loadUrl(_currPost.webUrl);
        _viewCache = _post_WebView;

        // The activity must have set its post view before this runs, since setupScrolls is called
        // on it immediately.
        postCF = ((DDBaseActivity) getActivity()).getPostView();
        postCF.setupScrolls();

        return _post_WebView;
    }

    public void onRefresh() {
        _post_WebView.reload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("post", _currPost);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed and dropped along with the view, so onRefresh must be called only while the
        // view exists.
        _post_WebView.destroy();
        _post_WebView = null;
    }
}
