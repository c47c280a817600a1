/*
 * Binds a list of AdModel entries to grid cells that show the app name and a Picasso-loaded icon.
 * A tap first logs an Answers content-view event tagged with Type and the app name, then opens
 * that package's store page. The adapter keeps the list it is given rather than a copy, so later
 * changes to that list show up on the next bind.
 */
package com.android.support.exitpage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.exitpage.R;
import com.android.support.exitpage.model.AdModel;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of the recommended apps: icon and name; a tap logs the click and opens the store.
 */
public class HomeAdapterGridItem extends BaseAdapter {

    Context context;
    ArrayList<AdModel> apps;
    /**
     * Type prefixes each logged event: a Type of "Exit" and an app named Foo log "Exit Click Foo".
     */
    String Type = "";

    public HomeAdapterGridItem(Context context, ArrayList<AdModel> apps, String type) {
        this.context = context;
        this.apps = apps;
        this.Type = type;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lib_exit_grid_item, parent, false);
        }
        // This is final so the click listener captures the app bound now; the listener is replaced
        // on every bind, so a recycled cell opens the app it currently shows.
        final AdModel app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
        // Icon load errors are swallowed and the cell keeps the placeholder.
        try {
            Picasso.get().load(app.getAppIconUrl())
                    .placeholder(R.drawable.lib_exit_app_default_icon)
                    .into((ImageView) convertView.findViewById(R.id.app_icon));
        } catch (Exception e) {
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name, type and id of the event all carry the same text.
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName(Type + " Click " + app.getAppName())
                        .putContentType(Type + " Click " + app.getAppName())
                        .putContentId(Type + " Click " + app.getAppName()));

                try {
                    // The market: link is tried first for a store app; when no activity can handle
                    // it, startActivity throws ActivityNotFoundException and the web store page is
                    // opened instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getAppPkg())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getAppPkg())));
                }
            }
        });
        return convertView;
    }
}
