/*
 * Binds FrameModel entries to a grid, with one square cell per crown. Cell views are recycled
 * through a ViewHolder kept in each view's tag. The adapter keeps its own list of frames, so the
 * caller's list can change without touching the grid until notifyData replaces it. Each cell's
 * image is loaded by FramePath through the shared ImageLoader, and a click reports only its
 * position.
 */
package creative.appz.studeo.beardphoto.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvemex.gender.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import creative.appz.crown.online.FrameModel;

import java.util.ArrayList;

/**
 * Two-column grid of crown thumbnails loaded through the ImageLoader. Crowns not yet stored show
 * the download mark; a tap is handed to OnlineCrown.itemClickOnGrid.
 */
public class CrownOnlineAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	ArrayList<FrameModel> frameList = new ArrayList<>();
	OnlineCrown crown;
	ImageLoader imgLoader;
	int width;

	public CrownOnlineAdapter(OnlineCrown onlineCrown, ArrayList<FrameModel> frames,
			ImageLoader imageLoader) {
		mInflater = LayoutInflater.from(onlineCrown);
		// The references go into the adapter's own list, so later changes to the caller's list do
		// not show until notifyData.
		frameList.addAll(frames);
		crown = onlineCrown;
		imgLoader = imageLoader;
		// Each cell is half the screen width. For example, a 1080 px screen gives 540, and with
		// the 6 px taken off below the cells are 534 px square.
		width = onlineCrown.getResources().getDisplayMetrics().widthPixels / 2;
	}

	@Override
	public int getCount() {
		return frameList.size();
	}

	@Override
	public Object getItem(int position) {
		return frameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated cell gets its size and a holder; a recycled cell reuses the
		// holder in its tag.
		if (v == null) {
			v = mInflater.inflate(R.layout.img_grid_raw, null);
			v.setLayoutParams(new AbsListView.LayoutParams(width - 6, width - 6));
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.ivpip_tiny);
			holder.iv_download = (ImageView) v.findViewById(R.id.iv_download);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		FrameModel frame = frameList.get(position);
		imgLoader.displayImage(frame.FramePath, holder.icon);
		// Visibility is set both ways because a recycled cell may still show the previous crown's
		// mark.
		holder.iv_download.setVisibility(frame.IsAvailable ? View.GONE : View.VISIBLE);

		// A new listener on each bind captures the current position, so a recycled cell never
		// reports its old one.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crown.itemClickOnGrid(position);
			}
		});
		return v;
	}

	class ViewHolder {
		ImageView icon;
		ImageView iv_download;
	}

	/**
	 * Replaces the whole list and redraws.
	 */
	public void notifyData(ArrayList<FrameModel> frames) {
		frameList.clear();
		frameList.addAll(frames);
		notifyDataSetChanged();
	}
}
