/*
 * Downloads one image from a URL into the app's internal files folder, showing a progress dialog
 * that cannot be cancelled. Network state is checked once in the constructor; when offline,
 * nothing is fetched. On the UI thread, the FrameDownloadListener then gets onDownloadCompleted
 * with the target folder, or isInternetNotAvailable if it was offline or the download failed. The
 * two constructors differ in where the listener comes from and in whether "%20" in the folder name
 * is turned into spaces.
 */
package creative.appz.crown.online;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import creative.appz.studeo.beardphoto.editor.SubCategory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadCrownFrame extends AsyncTask<Void, Void, String> {
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
	FrameDownloadListener mListener;
	String imagName, folderPath, dirName;
	String[] imageUrls;
	String[] opPaths;
	Activity activity;
	boolean available;
	ProgressDialog pd;
	/**
	 * True only for the constructor that takes the activity as listener; it picks the branch in
	 * doInBackground that keeps dirName as given.
	 */
	boolean check;

	public DownloadCrownFrame(Activity activity, SubCategory subCategory,
			String folderPath, String dirName, String imagName) {
		// Installs the permit-all thread policy on whichever thread constructs the task.
		StrictMode.setThreadPolicy(policy);
		this.activity = activity;
		available = isNetworkAvailable();
		this.mListener = subCategory;
		this.folderPath = folderPath;
		this.dirName = dirName;
		this.imagName = imagName;
		check = false;
	}

	public DownloadCrownFrame(Activity activity, String folderPath,
			String dirName, String imagName) {
		StrictMode.setThreadPolicy(policy);
		this.activity = activity;
		available = isNetworkAvailable();
		// The activity must implement FrameDownloadListener, or this cast throws
		// ClassCastException.
		this.mListener = (FrameDownloadListener) activity;
		this.folderPath = folderPath;
		this.dirName = dirName;
		this.imagName = imagName;
		check = true;
	}

	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(activity);
		pd.setMessage("Downloading Image ...");
		// The dialog blocks the screen until onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {

		if (Looper.myLooper() == null)
			Looper.prepare();

		// Returning null here leaves available false, so onPostExecute reports
		// isInternetNotAvailable.
		if (!available) {
			return null;
		}
		String filePath;
		File dir;
		// The URL's last segment becomes a folder: for a folderPath ending in "rose.png", dirName
		// "Crown%20Set" and imagName "1.png", the other branch writes to files/Crown
		// Set/rose.png/1.png, while this branch keeps "Crown%20Set" unchanged.
		if (check) {
			imageUrls = new String[] { folderPath };
			filePath = activity.getFilesDir() + "/" + this.dirName + "/"
					+ new File(folderPath).getName();
			dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			opPaths = new String[] { filePath + "/" + this.imagName };
		} else {
			imageUrls = new String[] { this.folderPath };
			String name = new File(this.folderPath).getName();
			this.dirName = this.dirName.replaceAll("%20", " ");
			filePath = activity.getFilesDir() + "/" + this.dirName + "/" + name;
			dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			opPaths = new String[] { filePath + "/" + this.imagName };
		}

		int count;
		// Both branches build one-element arrays, so this runs once, with opPaths[i] paired to
		// imageUrls[i].
		for (int i = 0, len = imageUrls.length; i < len; i++) {
			InputStream input = null;
			OutputStream output = null;
			try {
				Log.d("main", "input url: " + imageUrls[i]);
				URL url = new URL(imageUrls[i]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// input stream to read file - with 8k buffer
				input = new BufferedInputStream(url.openStream(),
						8192);
				// Output stream to write file
				Log.d("main", "output url: " + opPaths[i]);
				output = new FileOutputStream(opPaths[i]);
				byte data[] = new byte[1024];
				// read returns how many bytes it filled, so a final short chunk writes only those
				// bytes; -1 marks the end of the stream.
				while ((count = input.read(data)) != -1) {
					// writing data to file
					output.write(data, 0, count);
				}
				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();
			} catch (Exception e) {
				// Any failure calls onDownloadInterrupted on the worker thread and clears
				// available, so onPostExecute then also calls isInternetNotAvailable.
				Log.e("Error: ", e.getMessage());
				mListener.onDownloadInterrupted();
				available = false;
				// No partial file or empty folder stays behind, or the frame would be listed as stored.
				new File(opPaths[i]).delete();
				dir.delete();
			} finally {
				// Closes the streams again on every path; errors from closing already-closed
				// streams are ignored.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (Exception e) {
				}
			}
		}
		// Returns the folder path, not the file path, and returns it even after a failed download.
		return filePath;
	}

	@Override
	protected void onPostExecute(String file_path) {
		super.onPostExecute(file_path);
		// The listener is called before the dialog is dismissed.
		if (available) {
			mListener.onDownloadCompleted(file_path);
		} else {
			mListener.isInternetNotAvailable();
		}
		pd.dismiss();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
