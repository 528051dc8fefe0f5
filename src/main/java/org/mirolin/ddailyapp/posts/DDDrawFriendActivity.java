/*
 * Shows the images found in a post's content as a grid, lets the user toggle which ones are
 * selected, and hands the selected ones to the system DownloadManager to save under the public
 * Pictures folder. _imageUris and _selectedUris are shared state: the grid click listener and the
 * select-all and clear menu items change _selectedUris, then call notifyDataSetChanged so
 * DFCollectionAdapter redraws each cell as dimmed or checked. Saving copies the selection into
 * _downloadUris and starts DownloadManagerImagesTask, which drains that queue off the main thread,
 * reports progress to savePid and lists any failures at the end. Both lists are written to the
 * saved state so a restart keeps them.
 */
package org.mirolin.ddailyapp.posts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.PriorityQueue;

import com.androidquery.AQuery;

import org.apache.commons.io.FilenameUtils;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.generic.AndroidVersion;
import org.mirolin.ddailyapp.generic.ConstantsSingleton;
import org.mirolin.ddailyapp.generic.DDBaseActivity;

@SuppressLint("NewApi")
public class DDDrawFriendActivity extends DDBaseActivity
{
	GridView _gridView;

	ArrayList<String> _imageUris;
	ArrayList<String> _selectedUris;
	ProgressDialog savePid;
	/**
	 * Filled from _selectedUris just before the task starts and emptied by it. Being a
	 * PriorityQueue, it yields URIs in natural string order, not in selection order.
	 */
	PriorityQueue<String> _downloadUris;
	/**
	 * Looked up only when a save is confirmed; the task enqueues every request on it.
	 */
	DownloadManager dm;
	/**
	 * Post title from the intent, used as each download's title and, after getValidFileName, as
	 * the folder name.
	 */
	String _title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.draw_friend_activity_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

		setTitle(getResources().getString(R.string.k_title_draw_friend));
		String postContent = getIntent().getStringExtra("postContent");
		_title = getIntent().getStringExtra("postTitle");

		// Parsed from the post body first. When restoring, the saved lists below replace both
		// values, so the selection survives a rotation.
		_imageUris = ConstantsSingleton.getImgUris(postContent);
		_selectedUris = new ArrayList<String>();

		if (savedInstanceState != null)
		{
			_imageUris = savedInstanceState.getStringArrayList("imageuris");
			_selectedUris = savedInstanceState.getStringArrayList("selecteduris");
		}

		_gridView = (GridView) findViewById(R.id.df_grid);
		// The adapter reads both lists straight from this activity, so any change to them must be
		// followed by notifyDataSetChanged to show up.
		_gridView.setAdapter(new DFCollectionAdapter(DDDrawFriendActivity.this, this));

		// Set grid view click callback.
		_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Toggles by value, so a URI that appears twice in the grid shares one selection
				// state across both cells.
				if (_selectedUris.contains(_imageUris.get(position)))
				{
					_selectedUris.remove(_imageUris.get(position));
				}
				else
				{
					_selectedUris.add(_imageUris.get(position));
				}

				((DFCollectionAdapter) _gridView.getAdapter()).notifyDataSetChanged();
			}
		});

		_gridView.setBackgroundColor(getResources().getColor(R.color.item_selected_matte_bg));
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putStringArrayList("imageuris", _imageUris);
		outState.putStringArrayList("selecteduris", _selectedUris);
	}

	/**
	 * Turns every character other than ASCII letters, digits, dot and hyphen into an underscore,
	 * so "My Post: 2" becomes "My_Post__2". Spaces are replaced too, which leaves trim nothing to
	 * strip.
	 */
	public static String getValidFileName(String title)
	{
		return title.replaceAll("[^a-zA-Z0-9.-]", "_").trim();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// These items get no id; each is handled by its own click listener, not by
		// onOptionsItemSelected.
		MenuItemCompat.setShowAsAction(menu.add(getResources().getString(R.string.k_button_title_select_all))
				.setIcon(R.drawable.ic_select_all_white_24dp).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// Clearing first keeps the selection from holding the same URI twice.
				_selectedUris.clear();
				_selectedUris.addAll(_imageUris);

				((DFCollectionAdapter) _gridView.getAdapter()).notifyDataSetChanged();

				return true;
			}
		}), MenuItem.SHOW_AS_ACTION_IF_ROOM);

		MenuItemCompat.setShowAsAction(menu.add(getResources().getString(R.string.k_button_title_clear_selection))
				.setIcon(R.drawable.ic_clear_all_white_24dp).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				_selectedUris.clear();

				((DFCollectionAdapter) _gridView.getAdapter()).notifyDataSetChanged();
				return true;
			}
		}), MenuItem.SHOW_AS_ACTION_IF_ROOM);

		MenuItemCompat.setShowAsAction(menu.add(getResources().getString(R.string.k_button_title_save)).setIcon(R.drawable.ic_save_white_24dp)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// With nothing selected, an information dialog is shown instead of starting a
				// download.
				if (_selectedUris.size() > 0)
				{
					new AlertDialog.Builder(DDDrawFriendActivity.this).setTitle(getResources().getString(R.string.k_title_draw_friend))
							.setMessage(String.format(getResources().getString(R.string.k_dialog_message_batch_image_download), _selectedUris.size()))
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{

							// The maximum is the selection size because the task reports progress
							// as the number of URIs already taken from the queue.
							savePid = new ProgressDialog(DDDrawFriendActivity.this);
							savePid.setMax(_selectedUris.size());
							savePid.setIndeterminate(false);
							savePid.setCancelable(false);
							savePid.setTitle(getResources().getString(R.string.k_title_draw_friend));
							savePid.setMessage(getResources().getString(R.string.k_progress_message_save_image));
							savePid.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							savePid.show();

							_downloadUris = new PriorityQueue<String>();
							// The task consumes this copy, leaving _selectedUris intact for its
							// progress arithmetic.
							_downloadUris.addAll(_selectedUris);

							dm = (DownloadManager) DDDrawFriendActivity.this.getSystemService(DOWNLOAD_SERVICE);
							new DownloadManagerImagesTask(DDDrawFriendActivity.this).execute();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Do nothing
						}
					}).show();
				}
				else
				{
					new AlertDialog.Builder(DDDrawFriendActivity.this)
							.setTitle(getResources().getString(R.string.k_title_draw_friend))
							.setMessage(getResources().getString(R.string.k_dialog_message_batch_image_download_none)).show();
				}

				return true;
			}
		}), MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The toolbar's back arrow closes the screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public class DownloadManagerImagesTask extends AsyncTask<Void, Integer, ArrayList<String>>
	{
		final DDDrawFriendActivity activity;

		public DownloadManagerImagesTask(DDDrawFriendActivity dmActivity)
		{
			activity = dmActivity;
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params)
		{
			ArrayList<String> errorFiles = new ArrayList<String>();

			String uriString;

			// poll returns null once the queue is empty, which ends the loop. Entries equal to the
			// text "null" are skipped without publishing progress.
			while ((uriString = activity._downloadUris.poll()) != null)
			{
				if (uriString == null || uriString.compareTo("null") == 0)
				{
					continue;
				}
				else
				{
					// Creates Pictures/<app name>/<sanitised title>/ before enqueueing; the same
					// relative path is passed to setDestinationInExternalPublicDir below.
					String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "//"
							+ getResources().getString(R.string.app_name) + "/" + getValidFileName(activity._title) + "/";

					File dir = new File(dirPath);
					dir.mkdirs();

					String requestUriString = uriString;
					// Before Ice Cream Sandwich, https is rewritten to http for the request only;
					// the file name is still taken from the original uriString.
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						requestUriString = uriString.replace("https://", "http://");
					}

					Uri uri = Uri.parse(requestUriString);
					DownloadManager.Request request = new DownloadManager.Request(uri);
					request.setTitle(activity._title);

					// For ".../img/cat.png", the base is "cat", the extension "png" and the file
					// "cat.png". A URI with no extension gives "cat." because getExtension returns
					// an empty string.
					String baseName = FilenameUtils.getBaseName(uriString);
					String ext = FilenameUtils.getExtension(uriString);
					String fileName = baseName + "." + ext;

					request.setDescription(fileName);

					try
					{
						// An IllegalStateException from this block turns into a per-file message,
						// and the loop moves on to the next URI.
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, getResources().getString(R.string.app_name) + "/"
								+ getValidFileName(activity._title) + "/" + fileName);

						if (AndroidVersion.isHoneycombOrHigher())
						{
							request.allowScanningByMediaScanner();
						}

						// Brief pause before each request is enqueued.
						try
						{
							// Waits 500 ms before each enqueue, so ten files take at least five
							// seconds.
							Thread.sleep(500);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}

						activity.dm.enqueue(request);
					}
					catch (IllegalStateException e)
					{
						Log.e("IMAGE_SAVE_FAIL", e.getMessage());
						String message = String.format(getResources().getString(R.string.k_message_warning_save_image_download_fail), baseName,
								e.getLocalizedMessage());
						errorFiles.add(message);
					}

					// With 5 selected and 3 still queued after this poll, this publishes 2.
					publishProgress(activity._selectedUris.size() - activity._downloadUris.size());
				}
			}

			return errorFiles;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// Runs on the UI thread, so the dialog can be touched here.
			activity.savePid.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<String> errorFiles)
		{
			try
			{
				// Any exception from dismissing is swallowed so the error list below is still
				// shown.
				activity.savePid.dismiss();
				activity.savePid = null;
			}
			catch (Exception ex)
			{
				// Ignored
			}

			// Do any post-operation tasks.
			if (errorFiles.size() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.k_title_download_manager_error);
				// Each failure message becomes one row of the dialog.
				builder.setItems(errorFiles.toArray(new String[errorFiles.size()]), null);

				builder.create().show();
			}
		}
	}

	public class DFCollectionAdapter extends BaseAdapter
	{
		final DDDrawFriendActivity activity;
		private Context mContext;

		public DFCollectionAdapter(DDDrawFriendActivity activity, Context c)
		{
			this.activity = activity;
			mContext = c;
		}

		@Override
		public int getCount()
		{
			return activity._imageUris.size();
		}

		@Override
		public Object getItem(int position)
		{
			return activity._imageUris.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		// Builds (or reuses) the grid cell for each image referenced by the Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			RelativeLayout wrapper;

			// Recycled cells may still carry the previous item's alpha and checkmark, so both are
			// reset below before the selected state is applied.
			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				wrapper = (RelativeLayout) vi.inflate(R.layout.draw_friend_item_layout, null);
			}
			else
			{
				wrapper = (RelativeLayout) convertView;
			}

			ImageView checkbox = (ImageView) wrapper.findViewById(R.id.draw_friend_checkbox);
			checkbox.setVisibility(View.GONE);

			ImageView imageView = (ImageView) wrapper.findViewById(R.id.draw_friend_img);
			// Unselected images are drawn at half opacity (128 of 255); selected ones are drawn
			// fully opaque with the checkmark visible.
			imageView.setAlpha(128);
			imageView.setBackgroundResource(0);

			if (activity._selectedUris.contains(activity._imageUris.get(position)))
			{
				imageView.setAlpha(255);
				checkbox.setVisibility(View.VISIBLE);
			}

			ProgressBar progress = (ProgressBar) wrapper.findViewById(R.id.draw_friend_loading);
			AQuery aq = new AQuery(activity);
			// Loads through AQuery with memory and file caching on and a target width of 150,
			// showing the cell's progress bar while loading.
			aq.id(imageView).progress(progress).image(activity._imageUris.get(position), true, true, 150, 0);

			return wrapper;
		}
	}
}
