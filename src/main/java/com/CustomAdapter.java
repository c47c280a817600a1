/*
 * Binds the shared static AdData lists to grid cells: the icon list sets the item count and feeds
 * Glide, while the link list at the same position gives getItem and the tap target. So both lists
 * must stay the same length and in the same order.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvemex.gender.app.R;

import creative.appz.splash.screen.AdData;

/**
 * One icon per app in AdData. A tap opens that app's store link.
 */
public class CustomAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;

    public CustomAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The count comes from the icon list alone, so every position used with the link list must
        // also exist there.
        return AdData.data_more_app_icon.size();
    }

    @Override
    public Object getItem(int position) {
        return AdData.data_more_app_link.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when none is recycled; attachToRoot is false because the
            // grid attaches the view itself.
            convertView = inflater.inflate(R.layout.row_more_app, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_more_app);
        Glide.with(activity).load(AdData.data_more_app_icon.get(position)).into(icon);

        // Replaced on every bind, since a recycled cell may now show another app.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from AdData when the tap happens, at the position that was
                // final when this cell was bound.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdData.data_more_app_link.get(position))));
            }
        });
        return convertView;
    }
}
