/*
 * Builds the rows of a search result list from a list of AdModel items, where row 0 and any item
 * whose app name is exactly "RecomondedCode" become heading rows and every other item becomes an
 * app row. getItemViewType hands back the position itself, so onCreateViewHolder and
 * onBindViewHolder both use it to pick the item and the layout. App rows show name, size, rating,
 * update text, version, a rank badge or number and an icon loaded through Picasso. A tap logs an
 * Answers event and opens the app's store page. addMoreData appends to the shared list and forces
 * a full rebind.
 */
package com.android.support.exitpage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.R;
import com.android.support.exitpage.model.AdModel;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so rows read whatever sits at their index
     * when they are bound and again when they are tapped.
     */
    ArrayList<AdModel> ServerDataBundle;
    Context context;
    /**
     * Both typefaces are created once here from the app assets and shared by every bound row.
     */
    Typeface typefaceR;
    Typeface typefaceB;
    /**
     * Prefix for the analytics names: with Type "Search" and app "Foo", each name reads "Search
     * Click Foo".
     */
    String Type = "";

    /**
     * Font creation runs before any row exists, so a missing font asset fails here rather than
     * during scrolling.
     */
    public SearchRecyclerAdapter(Context context, ArrayList<AdModel> ServerData, String type) {
        this.ServerDataBundle = ServerData;
        this.context = context;
        typefaceB = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        typefaceR = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        Type = type;
    }

    /**
     * The item goes at the end of the list, and notifyDataSetChanged rebinds every row; the new
     * position also gets a view type of its own.
     */
    public void addMoreData(AdModel data) {
        this.ServerDataBundle.add(data);
        notifyDataSetChanged();
    }

    /**
     * Caches the name, rating, size and icon views; the other app-row views are looked up on each
     * bind.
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
     * Holds the single text view of a heading row.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tv;

        public TitleViewHolder(View v) {
            super(v);
            this.v = v;
            tv = (TextView) this.v.findViewById(R.id.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        try {
            // matches() tests the whole name against the pattern, so only a name that is exactly
            // "RecomondedCode" turns the row into a heading; viewType equals the position, so it
            // doubles as the list index.
            if (viewType == 0 || ServerDataBundle.get(viewType).getAppName().matches("RecomondedCode")) {

                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lib_exit_item_search_extra, parent, false);
                return new TitleViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lib_exit_new_item_layout, parent, false);
                return new AppViewHolder(v);
            }

        } catch (Exception e) {
            // Inflation or the item lookup failed, for example with viewType past the end of the list.
            throw new IllegalStateException("Search row " + viewType + " not built", e);
        }
    }

    /**
     * Exceptions raised while binding are caught and dropped, so a bad item leaves the row partly
     * filled instead of stopping the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {

            // Type 0 is the first row, and onCreateViewHolder always gives it the heading layout.
            if (holder.getItemViewType() == 0) {
                TitleViewHolder rView=((TitleViewHolder)holder);
                // The heading text comes from the first item's description, for example "Search
                // Found " followed by "25 results" when that is the description.
                rView.tv.setText("Search Found " + ServerDataBundle.get(position).getAppDesc());
                rView.tv.setTypeface(typefaceB);
            } else {
                // Because the view type equals the position, this reads the same item as
                // get(position), and it mirrors the heading test in onCreateViewHolder so the cast
                // below matches the layout.
                if (ServerDataBundle.get(holder.getItemViewType()).getAppName().matches("RecomondedCode")) {
                    TitleViewHolder rView=((TitleViewHolder)holder);
                    rView.tv.setText("We Recommended");
                    rView.tv.setTypeface(typefaceB);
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

                    // Positions 1 to 3 show a first, second or third place drawable with no text;
                    // later positions show the plain number, so position 7 reads "7". Numbering
                    // follows list positions, so heading rows still use up a number. The hot label
                    // is hidden in every case.
                    if (position == 1) {
                        ((TextView) mView.v.findViewById(R.id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_exit_first, 0, 0, 0);
                        ((ImageView) mView.v.findViewById(R.id.label_new_hot)).setVisibility(View.GONE);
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
                    // The placeholder icon stays up while the image loads, and any exception from
                    // the load is dropped so the rest of the row still binds.
                    try {
                        Picasso.get().load(ServerDataBundle.get(position).getAppIconUrl())
                                .placeholder(R.drawable.lib_exit_app_default_icon)
                                .into(mView.img);
                    } catch (Exception e) {
                    }

                    // The final position is captured here, so the click reads the item at that
                    // index when it happens, not when it was bound.
                    mView.v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same string goes to the name, type and id fields of the event.
                            Answers.getInstance().logContentView(new ContentViewEvent()
                                    .putContentName(Type+" Click "+ServerDataBundle.get(position).getAppName())
                                    .putContentType(Type+" Click "+ServerDataBundle.get(position).getAppName())
                                    .putContentId(Type+" Click "+ServerDataBundle.get(position).getAppName()));

                            // The market: link opens a store app when one is installed; with none,
                            // ActivityNotFoundException switches to the https store page for the
                            // same package id.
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
     * The count covers every item, including the one at index 0 that is shown as the heading.
     */
    @Override
    public int getItemCount() {
        return ServerDataBundle.size();
    }

    /**
     * Each position becomes its own view type, so a holder is reused only for the position it was
     * built for, and the type doubles as an index into the list.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
