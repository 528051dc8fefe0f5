/*
 * Hosts a PostContainerFragment built from the post and optional preset tab in the launching
 * intent, and routes back presses and login cookies into that fragment's web views. Back first
 * closes a full-screen custom view, then steps back through the post web view's history, and only
 * otherwise falls through to default handling. Before Lollipop, CookieSyncManager syncing is
 * started on resume and stopped on stop. showTrans and hideTrans fade the transOver overlay in and
 * out over 250 ms.
 */
package org.mirolin.ddailyapp.posts;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.generic.AndroidVersion;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.options.IDLogin;

public class DDPostContainerActivity extends DDBaseActivity implements IDLogin.OnIDLoginListener
{
	public PostContainerFragment postView;
	public RelativeLayout transOver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.post_view_activity_layout);

		// presetTab is -1 when the intent does not carry it.
		postView = PostContainerFragment.newInstance((DDPost) getIntent().getExtras().getParcelable("post"), getIntent()
				.getExtras().getInt("presetTab", -1), null);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.post_view_container_fragment, postView);
		ft.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (AndroidVersion.isBeforeLollipop())
		{
			CookieSyncManager.getInstance().startSync();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if (AndroidVersion.isBeforeLollipop())
		{
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onBackPressed()
	{

		// Reached only when onKeyDown has not already consumed the back key for web view
		// navigation.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (postView.postView.inCustomView())
			{
				postView.postView.hideCustomView();

				return true;
			}

			// History navigation applies only when no custom view is showing.
			if (postView.postView.mCustomView == null && postView.postView._post_WebView.canGoBack())
			{
				postView.postView._post_WebView.goBack();

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showTrans()
	{
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(250);
		transOver.startAnimation(animation);
		transOver.setVisibility(View.VISIBLE);
	}

	public void hideTrans()
	{
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(250);
		transOver.startAnimation(animation);
		// Hiding is delayed by the animation's 250 ms; hiding at once would cut off the fade-out.
		transOver.postDelayed(new Runnable() {
            public void run() {
                transOver.setVisibility(View.GONE);
            }
        }, 250);
	}
	
	@Override
	public void onIDLoginListener(String cookie_name, String cookie_val)
	{
		// Builds a call such as IDLogin("name","value"); with both arguments escaped for
		// double-quoted string literals.
		StringBuilder sb = new StringBuilder();

		sb.append("IDLogin(");
		sb.append("\"").append(escapeJsString(cookie_name)).append("\",");
		sb.append("\"").append(escapeJsString(cookie_val)).append("\"");
		sb.append(");");
		
		// evaluateJavascript exists from KitKat; older versions run the same call through a
		// javascript: URL wrapped in an immediately invoked function.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			postView.commentView._post_WebView.evaluateJavascript(sb.toString(), null);
		}
		else
		{
			postView.commentView._post_WebView.loadUrl("javascript:(function() {" + sb.toString() + "})()");
		}
		
	}

	// Escapes a value for use inside a double-quoted JavaScript string literal.
	private static String escapeJsString(String value)
	{
		if (value == null)
		{
			return null;
		}

		// Backslashes are doubled first so the backslashes added by later replacements are not
		// doubled again; for example, a"b becomes a\"b. U+2028 and U+2029 are escaped because they
		// end a line inside JavaScript source.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
}
