/*
 * Feeds a list of category rows to an adapter view. Each row shows a wide image loaded from the
 * model's FramePath and the model's FolderName in capitals. The first row also hosts a native ad:
 * it shows the ad template and loader, hides the image frame, and asks BigNativeAdLoader for an ad
 * whose callback fills the template. A tap on any row passes its position to the OnlineCategory
 * screen. The items live in the adapter's own list, which notifyData replaces.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.evvemex.gender.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnoVio.BigNativeAdLoader;
import com.welnoVio.TemplateView;

import creative.appz.crown.online.Category_Frame_Model;
import creative.appz.studeo.beardphoto.editor.OnlineCategory;

import java.util.ArrayList;

public class Category_ImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    ArrayList<Category_Frame_Model> photoartList = new ArrayList<>();
    private Context mContext;
    OnlineCategory online;
    /**
     * Image size in pixels, fixed when the adapter is built; height is always half of width,
     * rounded down by integer division.
     */
    int width, height;

    String FolderName;


    /**
     * Takes the click target separately from the context instead of deriving it from the context.
     */
    public Category_ImageAdapter(Context context, OnlineCategory onlineCategory, ArrayList<Category_Frame_Model> PhotoArt) {
        mInflater = LayoutInflater.from(context);
        // Copies the item references into the adapter's own list, so later changes to the passed
        // list are not seen until notifyData is called.
        photoartList.addAll(PhotoArt);
        mContext = context;
        online = onlineCategory;
        // The image is 30 px narrower than the screen: a 1080 px wide screen gives 1050 × 525.
        width = mContext.getResources().getDisplayMetrics().widthPixels - 30;
        height = width / 2;

    }


    /**
     * Uses the full screen width, e.g. 1080 px wide gives 1080 × 540. Taps go to the category
     * screen that the context is.
     */
    public Category_ImageAdapter(Context context, ArrayList<Category_Frame_Model> PhotoArt, ImageLoader imageLoader) {
        mInflater = LayoutInflater.from(context);
        photoartList.addAll(PhotoArt);
        mContext = context;
        // online is set only when the context is that screen; otherwise the field keeps its
        // default of null.
        if (context instanceof OnlineCategory) {
            online = (OnlineCategory) context;
        }
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        height = width / 2;

    }

    @Override
    public int getCount() {
        return photoartList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            // Only newly created rows run this block; views handed back for reuse skip it and keep
            // the holder and the sized layout params set here.
            v = mInflater.inflate(R.layout.category_raw, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) v.findViewById(R.id.ivpip_tiny);
            // The image takes the size worked out in the constructor, wrapped in its frame
            // parent's layout params type.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            holder.icon.setLayoutParams(params);
            holder.mylin = (LinearLayout) v.findViewById(R.id.mylin);
            holder.iv_download = (ImageView) v.findViewById(R.id.iv_download);
            holder.name = (TextView) v.findViewById(R.id.name);
            holder.admobSmallNativeLayout = v.findViewById(R.id.admob_native_template);
            holder.admob_native_main_layout = v.findViewById(R.id.admob_native_main_layout);
            holder.loaderContainer = v.findViewById(R.id.admob_ad_loader_layout);
            holder.frameLayout = (FrameLayout) v.findViewById(R.id.frame);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Rows are reused, so each branch sets every ad and frame visibility it relies on; without
        // the else branch a recycled first row would keep showing the ad at another position.
        if (position == 0) {
            holder.admobSmallNativeLayout.setVisibility(View.VISIBLE);
            holder.loaderContainer.setVisibility(View.VISIBLE);
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);

            // A new load request is made every time row 0 is bound, and the callback writes into
            // this row's holder.
            BigNativeAdLoader.loadAd(mContext, new BigNativeAdLoader.adCallback() {
                @Override
                public void adLoaded() {
                    // The template is filled only when the loader reports an ad ready; then the
                    // loader container is hidden and the ad layouts stay visible.
                    if (BigNativeAdLoader.isreadytoshow()) {
                        holder.admobSmallNativeLayout.setNativeAd(BigNativeAdLoader.AdmobNativeAd);
                        holder.admobSmallNativeLayout.setVisibility(View.VISIBLE);
                        holder.admob_native_main_layout.setVisibility(View.VISIBLE);
                        holder.loaderContainer.setVisibility(View.GONE);

                    }
                }

                @Override
                public void adFailedToLoad() {

                }
            });
            holder.frameLayout.setVisibility(View.GONE);
        } else {
            holder.admobSmallNativeLayout.setVisibility(View.GONE);
            holder.loaderContainer.setVisibility(View.GONE);
            holder.admob_native_main_layout.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.VISIBLE);
        }


        Glide.get(mContext).setMemoryCategory(MemoryCategory.HIGH);
        // The image is requested again on every bind, for ad and normal rows alike.
        Glide.with(mContext).load(photoartList.get(position).FramePath).into(holder.icon);

        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.GONE);
        }

        // FolderName must be non-null here, since toUpperCase is called on it directly.
        holder.name.setText(photoartList.get(position).FolderName.toUpperCase());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position, which is the index into the current photoartList.
                online.itemClickOnGrid(position);
            }
        });
        return v;
    }

    class ViewHolder {
        ImageView icon;
        LinearLayout mylin;
        ImageView iv_download;
        TextView name;
        TextView title;
        TemplateView admobSmallNativeLayout;
        RelativeLayout admob_native_main_layout;
        LinearLayout loaderContainer;
        FrameLayout frameLayout;
    }

    /**
     * Swaps in a new item list and asks the view to redraw; the passed list's items are copied in,
     * and the passed list itself is not kept.
     */
    public void notifyData(ArrayList<Category_Frame_Model> objects) {
        photoartList.clear();
        photoartList.addAll(objects);
        notifyDataSetChanged();
    }
}
