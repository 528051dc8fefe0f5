/*
 * Fetches one post and hands it to DDPostContainerActivity, showing a non-cancelable progress
 * dialog meanwhile. The source is the intent's data URI, else the "post_uri" string extra, else
 * the "post_id" extra. A URI is requested by its path and an id by getPostById. On failure an
 * error dialog appears while the activity is active. The static oldConfigInt keeps a rotation from
 * sending the request twice.
 */
package org.mirolin.ddailyapp.web;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDWebRequest;
import org.mirolin.ddailyapp.blogger.DDWebRequestListener;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.posts.DDPostContainerActivity;

public class DDWebPostActivity extends DDBaseActivity implements DDWebRequestListener {

	private ProgressDialog pid;
	/**
	 * Set in onDestroy and shared by instances, so the instance that replaces one destroyed for a
	 * rotation sees it; onCreate clears it after the check.
	 */
	private static int oldConfigInt;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent launchedIntent = getIntent();

		Uri postUri = launchedIntent.getData();
		// Callers that pass the URI as a string extra instead of data are handled here.
		if (postUri == null)
		{
			String fallbackUri = launchedIntent.getStringExtra("post_uri");
			if (fallbackUri != null)
			{
				postUri = Uri.parse(fallbackUri);
			}
		}

		String postid = null;
		// The id is read only when no URI was found, so a URI always wins.
		if (postUri == null)
		{
			postid = launchedIntent.getStringExtra("post_id");
		}

		// Don't run the network request again after an orientation change.
		if ((oldConfigInt & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION)
		{
			DDWebRequest webReq = new DDWebRequest(this);

			if (postUri != null) {
				webReq.getPostByPath(postUri.getPath());
			} else if (postid != null) {
				webReq.getPostById(postid);
			}

			// Shown even when neither a URI nor an id was found and no request started.
			pid = new ProgressDialog(this);
			pid.setCancelable(false);
			pid.setMessage(getResources().getString(R.string.progressLoading));
			pid.show();
		}
		// Reset so a later fresh launch runs its request.
		oldConfigInt = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		oldConfigInt=getChangingConfigurations();
	}

	@Override
	public void requestComplete(DDWebRequest completedRequest)
	{
		try
		{
			// pid is null after a skipped request, and the exception from dismiss is ignored.
			pid.dismiss();
			pid = null;
		} catch (Exception e) {

		}

		Intent postIntent = new Intent(this, DDPostContainerActivity.class);
		// Forwards only the first post of the result, which must not be empty.
		postIntent.putExtra("post", completedRequest.postResult.get(0));
		startActivity(postIntent);
		finish();
	}

	@Override
	public void requestFailed(DDWebRequest completedRequest, String localizedError) {
		try
		{
			pid.dismiss();
			pid = null;
		} catch (Exception e) {

		}

		// The error dialog is skipped when the activity is inactive, and the activity is not
		// finished.
		if (isActive())
		{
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
