/*
 * Fills a grid with 160 × 160 px cells, each showing as its background a bitmap decoded from
 * assets/color/ using the file name at that position. Each cell's image view is tagged with its
 * position, so a tap can find the other cells currently in the parent. The tapped cell gets the
 * thumb_select image, and every other cell found gets color_thumb. getItem returns the position
 * itself rather than the name.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvemex.gender.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FontListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    List<String> colorList;
    /**
     * Holds the last decoded bitmap and is shared across all getView calls; if the load throws,
     * the bitmap from the previously bound cell is what gets drawn.
     */
    Bitmap bitmap = null;

    public FontListAdapter(Activity activity, List<String> color) {
        this.activity = activity;
        colorList = color;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sub_sticker_imge_raw, null);
            // Cells are a fixed 160 px regardless of screen density, and the size is set only on
            // newly inflated views.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(160, 160);
            convertView.setLayoutParams(params);
            holder.iv = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
            holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // The asset is read and decoded again on every bind; no bitmap is cached per position.
            bitmap = getBitmapFromAsset("color", colorList.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.iv.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        // The tag is the boxed position, which findViewWithTag matches by equals; rebinding a
        // recycled view replaces its old tag.
        holder.iv.setTag(position);


        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The other cells on screen are found by the position in their tag.
                for (int i = 0; i < colorList.size(); i++) {
                    if (position == i) {
                        holder.iv.setImageResource(R.drawable.thumb_select);
                    }

                    // Cells scrolled out of the parent are not found, so only the cells currently
                    // on screen are reset.
                    View cell = parent.findViewWithTag(i);
                    if (position != i && cell != null) {
                        ((ImageView) cell).setImageResource(R.drawable.color_thumb);
                    }
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView iv;
    }

    /**
     * Opens dir/strName from assets: for example, "color" and "a.png" give "color/a.png". A
     * failure to open is only printed and leaves the stream null, so only close can throw out of
     * this method.
     */
    private Bitmap getBitmapFromAsset(String dir, String strName) throws IOException {
        InputStream istr = null;
        try {
            istr = activity.getAssets().open(dir + "/" + strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            istr.close();
        }

        return bitmap;
    }


}
