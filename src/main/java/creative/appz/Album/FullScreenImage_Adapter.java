/*
 * Pager adapter that inflates one page layout for each path in the list it is given, and loads
 * that path into the page's image view with Glide. Each inflated page view is both added to the
 * container and returned as the page key. isViewFromObject matches pages by identity, and
 * destroyItem removes that same view.
 */
package creative.appz.Album;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evvemex.gender.app.R;

import java.util.ArrayList;

public class FullScreenImage_Adapter extends PagerAdapter {
    private Activity _activity;
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;


    public FullScreenImage_Adapter(Activity activity, ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;

    }
    /**
     * The count is read from the list on every call.
     */
    public int getCount() {
        return this._imagePaths.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }


    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this._activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so that the explicit addView below attaches the page exactly once.
        View viewLayout = this.inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        Glide.with(this._activity).load(this._imagePaths.get(position))
                .into((ImageView) viewLayout.findViewById(R.id.imgDisplay));


        container.addView(viewLayout);
        return viewLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
