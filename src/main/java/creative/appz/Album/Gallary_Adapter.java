/*
 * Adapts a list of file paths that the caller owns and does not copy for a grid. Each cell's
 * ImageView is filled by Glide, and the position doubles as the item id.
 */
package creative.appz.Album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvemex.gender.app.R;

import java.util.ArrayList;

/**
 * One thumbnail per image path, loaded with Glide. Taps are left to the grid's item listener.
 */
public class Gallary_Adapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> imagePaths;
	private LayoutInflater inflater;

	public Gallary_Adapter(Activity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the path string, so an item listener can read back which file was tapped.
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused without clearing; calling into on the same ImageView makes
		// Glide drop its earlier request, so fast scrolling doesn't leave an older picture in the
		// cell.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_gallary, parent, false);
		}
		Glide.with(activity).load(imagePaths.get(position))
				.into((ImageView) convertView.findViewById(R.id.iv_gallary));
		return convertView;
	}
}
