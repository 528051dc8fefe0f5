/*
 * Fetches a page by the "pageId" extra through DDWebRequest and shows a non-cancelable progress
 * dialog meanwhile. On success it opens DDPostContainerActivity with the first result and
 * finishes. On failure it shows an error dialog, but only while the activity is active. The static
 * oldConfigInt carries the changing configurations from a destroyed instance to the next one.
 */
package org.mirolin.ddailyapp.web;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDWebRequest;
import org.mirolin.ddailyapp.blogger.DDWebRequestListener;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.posts.DDPostContainerActivity;

public class DDWebPageActivity extends DDBaseActivity implements
		DDWebRequestListener {
	private ProgressDialog pid;
	/**
	 * Set in onDestroy and shared by instances, so the instance that replaces one destroyed for a
	 * rotation sees it; onCreate clears it after the check.
	 */
	private static int oldConfigInt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent launchedIntent = getIntent();

		String pageid = launchedIntent.getStringExtra("pageId");
		System.out.println(pageid);

		// Don't run the network request again after an orientation change.
		if ((oldConfigInt & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION) {
			DDWebRequest webReq = new DDWebRequest(this);

			// With no pageId no request starts, yet the dialog below is still shown.
			if (pageid != null) {
				webReq.getPageById(pageid);
			}

			pid = new ProgressDialog(this);
			pid.setCancelable(false);
			pid.setMessage(getResources().getString(R.string.progressLoading));
			pid.show();
		}
		// Cleared so a later fresh launch sends its request.
		oldConfigInt = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		oldConfigInt = getChangingConfigurations();
	}

	@Override
	public void requestComplete(DDWebRequest completedRequest) {
		try {
			// pid is null when onCreate skipped the request, and the resulting exception is
			// ignored.
			pid.dismiss();
			pid = null;
		} catch (Exception e) {

		}

		Intent postIntent = new Intent(this, DDPostContainerActivity.class);
		// Passes only the first post, so the result must hold at least one.
		postIntent.putExtra("post", completedRequest.postResult.get(0));
		startActivity(postIntent);
		// Finishing removes this loader from the back stack.
		finish();
	}

	@Override
	public void requestFailed(DDWebRequest completedRequest,
			String localizedError) {
		try {
			pid.dismiss();
			pid = null;
		} catch (Exception e) {

		}

		// When the activity is not active, no dialog appears and the activity stays open.
		if (isActive()) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.dialogError);
			String errFmt = getResources().getString(R.string.errorFailReq);
			String msg = String.format(errFmt, localizedError);
			adb.setMessage(msg);
			AlertDialog dialog = adb.create();
			dialog.show();
		}
	}
}
