/*
 * Fetches, in the background, the list of frame names for a position from URLsearch under
 * "FlowerCrownSticker". The list comes from the folder in SubCategory.FolderName, or from
 * "category" when that is empty. Network state is checked once at construction, and when offline
 * no request is made. On the UI thread it then hides SubCategory.progress and passes the names to
 * a FrameDataLoaded listener, or reports isOnline(false).
 */
package creative.appz.crown.online;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import creative.appz.studeo.beardphoto.editor.SubCategory;

public class Category_GetFrame extends
		AsyncTask<Void, Void, Boolean> {
    boolean available = false;
    int pos = 0;
    Activity ctx;
    String[] imageUrls;
    FrameDataLoaded loadInterface;

    String FolderName;

    String[] frameNames;

    /**
     * The activity itself becomes the listener, so it must implement FrameDataLoaded or the cast
     * throws ClassCastException.
     */
    public Category_GetFrame(Activity context, int position) {
            this.ctx = context;
            available = isNetworkAvailable();
            loadInterface = (FrameDataLoaded) context;
            pos = position;
            // The static folder name is copied at construction, so later changes to
            // SubCategory.FolderName do not affect this task.
            FolderName = SubCategory.FolderName;
    }

    public Category_GetFrame(Activity context, int position,
    		SubCategory subCategory) {
            this.ctx = context;
            available = isNetworkAvailable();
            loadInterface = subCategory;
            pos = position;
            FolderName = SubCategory.FolderName;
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
		if (available) {
			URLsearch urlSearch = new URLsearch();
			// A null or empty folder name falls back to the "category" folder.
			if (FolderName == null || FolderName.equals("")) {
				frameNames = urlSearch.get_url_as_asked("FlowerCrownSticker", "category",
						pos);
			} else {

				frameNames = urlSearch.get_url_as_asked("FlowerCrownSticker", FolderName,
						pos);
			}
		}
		// Always true; onPostExecute decides only on the available flag.
		return true;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
            // The shared progress view is hidden before either callback, on both the online and
            // the offline path.
            SubCategory.progress.setVisibility(View.GONE);

            // When offline, reports isOnline(false), and frameNames stays null.
            if (available) {
                    loadInterface.onFrameLoaded(frameNames);
            } else {
                    loadInterface.isOnline(available);
            }
	}
}
