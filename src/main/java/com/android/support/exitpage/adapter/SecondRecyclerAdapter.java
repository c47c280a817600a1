/*
 * Builds an exit-page list in which row 0 is a spacer, row 4 is a grid of recommended apps and
 * every other row shows one AdModel item as an app entry. getItemViewType hands back the position,
 * so onCreateViewHolder chooses the layout and onBindViewHolder fills it by position. The items
 * stored at indexes 0 and 4 of the main list are never displayed, but they keep those row
 * positions in the count. The recommended list is handed to a new HomeAdapterGridItem on each bind
 * of row 4, and its loading spinner shows while that list is empty. Taps on app rows log an
 * Answers event and open the store page.
 */
package com.android.support.exitpage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.R;
import com.android.support.exitpage.model.AdModel;
import com.android.support.exitpage.view.ExpandableHeightGridView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SecondRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for font assets, the grid adapter and starting the store activity.
     */
    Context context;
    Typeface typefaceR;
    Typeface typefaceB;
    /**
     * Shared with the caller rather than copied, so row 4 shows whatever the list holds the next
     * time it is bound.
     */
    ArrayList<AdModel> RecomndedApps = new ArrayList<AdModel>();
    /**
     * Row source indexed directly by position, including the two slots that only hold the spacer
     * and grid rows.
     */
    ArrayList<AdModel> ServerDataBundle;
    /**
     * Prefix for analytics names and passed on to the grid adapter; with "Exit" and app "Foo" each
     * name reads "Exit Click Foo".
     */
    String Type = "";

    public SecondRecyclerAdapter(Context context, ArrayList<AdModel> ServerDataBundle, ArrayList<AdModel> RecomndedApps, String type) {
        this.ServerDataBundle = ServerDataBundle;
        this.RecomndedApps = RecomndedApps;
        this.context = context;
        this.Type = type;
        // Both fonts load once per adapter, so a missing asset fails at construction.
        typefaceB = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        typefaceR = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    /**
     * Appends at the end and rebinds every row, which also rebuilds row 4 so its spinner reflects
     * the current recommended list.
     */
    public void addMoreData(AdModel data) {
        this.ServerDataBundle.add(data);
        notifyDataSetChanged();
    }

    /**
     * Holds only the spacer view of row 0, which binding leaves untouched.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {
        View v;

        public SpaceViewHolder(View v) {
            super(v);
            this.v = v;
        }
    }

    /**
     * Caches four views of an app row; the rest are looked up by id on each bind.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tv, tvRate, tvSize;
        ImageView img;

        public AppViewHolder(View v) {
            super(v);
            this.v = v;
            tv = (TextView) this.v.findViewById(R.id.app_name);
            tvRate = (TextView) this.v.findViewById(R.id.app_rating);
            tvSize = (TextView) this.v.findViewById(R.id.app_size);
            img = (ImageView) this.v.findViewById(R.id.app_icon);
        }
    }

    /**
     * Holds the recommended grid and the spinner that stands in for it while the list is empty.
     */
    class RecommendedViewHolder extends RecyclerView.ViewHolder {
        View v;
        public ExpandableHeightGridView gridview;
        public ProgressBar loadingView;

        public RecommendedViewHolder(View v) {
            super(v);
            this.v = v;
            gridview = v.findViewById(R.id.gv);
            loadingView = v.findViewById(R.id.loadingView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        try {
            // The view type is the position, so 0 is the top spacer and 4 is the recommended grid;
            // a list shorter than five items has no grid row.
            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lib_exit_top_space_layout, parent, false);
                return new SpaceViewHolder(v);
            } else if (viewType == 4) {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lib_exit_recomonded_item_layout, parent, false);
                return new RecommendedViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lib_exit_new_item_layout, parent, false);
                return new AppViewHolder(v);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Exit page row " + viewType + " not built", e);
        }
    }

    /**
     * Any exception while binding is caught and dropped, leaving the row as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {

            // Row 0 is the spacer and needs no data.
            if (position != 0) {
                if (position == 4) {
                    RecommendedViewHolder rView = ((RecommendedViewHolder) holder);
                    // Asks the parent to stop intercepting touches that start on the grid;
                    // returning false lets the grid still handle them itself.
                    rView.gridview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                    rView.gridview.setExpanded(true);
                    // A new grid adapter is built on each bind of row 4 from the current
                    // recommended list.
                    rView.gridview.setAdapter(new HomeAdapterGridItem(context, RecomndedApps, Type));
                    // With 3 recommended apps the spinner is hidden; with 0 it shows, and it
                    // changes only when row 4 is bound again.
                    if (RecomndedApps.size() > 0) {
                        Log.w("msg", "RecomndedApps true" + RecomndedApps.size());
                        rView.loadingView.setVisibility(View.GONE);
                    } else {
                        Log.w("msg", "RecomndedApps false" + RecomndedApps.size());
                        rView.loadingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppViewHolder mView = ((AppViewHolder) holder);
                    mView.tv.setText(ServerDataBundle.get(position).getAppName());
                    mView.tvSize.setText(ServerDataBundle.get(position).getAppSize());
                    mView.tvRate.setText(ServerDataBundle.get(position).getAppRate());
                    ((TextView) mView.v.findViewById(R.id.app_name)).setTypeface(typefaceR);
                    ((TextView) mView.v.findViewById(R.id.app_download)).setTypeface(typefaceR);
                    ((TextView) mView.v.findViewById(R.id.app_rating)).setTypeface(typefaceR);
                    ((TextView) mView.v.findViewById(R.id.app_size)).setTypeface(typefaceR);
                    String appDownload = ServerDataBundle.get(position).getAppDownload();
                    ((TextView) mView.v.findViewById(R.id.app_update_time)).setText(appDownload);
                    ((TextView) mView.v.findViewById(R.id.app_version)).setText(ServerDataBundle.get(position).getAppVer());

                    // Positions 1 to 3 show a place drawable and no text, and only position 1 also
                    // shows the hot label. Later rows show their position, so the first row after
                    // the grid is 5, not 4.
                    if (position == 1) {
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_exit_first, 0, 0, 0);
                        ((ImageView) mView.v.findViewById(R.id.label_new_hot)).setVisibility(View.VISIBLE);
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setText("");
                    } else if (position == 2) {
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_exit_second, 0, 0, 0);
                        ((ImageView) mView.v.findViewById(R.id.label_new_hot)).setVisibility(View.GONE);
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setText("");
                    } else if (position == 3) {
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_exit_third, 0, 0, 0);
                        ((ImageView) mView.v.findViewById(R.id.label_new_hot)).setVisibility(View.GONE);
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setText("");
                    } else {
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setText("" + position);
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setTypeface(typefaceR);
                        ((ImageView) mView.v.findViewById(R.id.label_new_hot)).setVisibility(View.GONE);
                    }
                    // The placeholder shows while the icon loads, and any exception from the load
                    // is dropped.
                    try {
                        Picasso.get().load(ServerDataBundle.get(position).getAppIconUrl())
                                .placeholder(R.drawable.lib_exit_app_default_icon)
                                .into(mView.img);
                    } catch (Exception e) {
                    }

                    // Reads the item at the captured position at tap time, so a list that has
                    // changed since binding yields the current item.
                    mView.v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Answers.getInstance().logContentView(new ContentViewEvent()
                                    .putContentName(Type + " Click " + ServerDataBundle.get(position).getAppName())
                                    .putContentType(Type + " Click " + ServerDataBundle.get(position).getAppName())
                                    .putContentId(Type + " Click " + ServerDataBundle.get(position).getAppName()));

                            // Tries the store app first, then the https store page for the same
                            // package id when no activity handles market: links.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ServerDataBundle.get(position).getAppPkg())));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ServerDataBundle.get(position).getAppPkg())));
                            }

                        }
                    });

                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Counts every stored item, including the spacer and grid slots at indexes 0 and 4.
     */
    @Override
    public int getItemCount() {
        return ServerDataBundle.size();
    }

    /**
     * One view type per position, so holders are never shared between positions and the layout
     * choice in onCreateViewHolder can go by position alone.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
