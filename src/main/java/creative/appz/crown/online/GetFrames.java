/*
 * Fetches, in the background, the frame names for a position through URLsearch and passes them to
 * a FrameDataLoaded listener on the UI thread. The activity-only constructor looks under the
 * main_category and sub_category string resources. The OnlineCategory constructor uses
 * "FlowerCrownSticker" and "category". Network state is checked once at construction; when offline
 * nothing is requested and the listener gets isOnline(false).
 */
package creative.appz.crown.online;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.evvemex.gender.app.R;

import creative.appz.studeo.beardphoto.editor.OnlineCategory;

public class GetFrames extends AsyncTask<Void, Void, Boolean> {


	boolean available = false;
	int pos = 0;
	Activity ctx;
	String[] imageUrls;
	FrameDataLoaded loadInterface;
	String[] frameNames;
	/**
	 * True for the activity-only constructor; it selects the category names taken from resources.
	 */
	boolean check;

	public GetFrames(Activity context, int position) {
		this.ctx = context;
		available = isNetworkAvailable();
		// The activity must implement FrameDataLoaded, or this cast throws ClassCastException.
		loadInterface = (FrameDataLoaded) context;
		pos = position;
		check = true;
	}

	public GetFrames(Activity context, int position, OnlineCategory onlineCategory) {
		this.ctx = context;
		available = isNetworkAvailable();
		loadInterface = onlineCategory;
		pos = position;
		check = false;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public Boolean doInBackground(Void... params) {
		if (check) {
			if (available) {
				URLsearch urlSearch = new URLsearch();
				frameNames = urlSearch.get_url_as_asked(ctx.getResources().getString(
						R.string.main_category), ctx.getResources().getString(
						R.string.sub_category), pos);
			}
		} else {

			if (available) {
				URLsearch urlSearch = new URLsearch();
				frameNames = urlSearch.get_url_as_asked("FlowerCrownSticker",
						"category", pos);
			}

		}
		// Always true; onPostExecute looks only at the available flag.
		return true;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// When offline, frameNames stays null and only isOnline(false) is delivered.
		if (available) {
			loadInterface.onFrameLoaded(frameNames);
		} else {
			loadInterface.isOnline(available);
		}
	}
}
