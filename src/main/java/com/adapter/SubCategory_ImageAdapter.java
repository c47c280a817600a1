/*
 * Fills a grid with square cells about half the screen wide, showing the image at each model's
 * FramePath through Glide. A download icon appears on items not marked IsAvailable. Taps send the
 * position to the SubCategory screen, which also serves as the target passed to Glide.with. The
 * items live in the adapter's own list, which notifyData swaps.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvemex.gender.app.R;

import creative.appz.crown.online.FrameModel;
import creative.appz.studeo.beardphoto.editor.SubCategory;

import java.util.ArrayList;

public class SubCategory_ImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    ArrayList<FrameModel> photoartList = new ArrayList<>();
    private Context mContext;
    SubCategory subc;
    int width, height;


    public SubCategory_ImageAdapter(Context context, SubCategory subCategory, ArrayList<FrameModel> photoArt) {

        mInflater = LayoutInflater.from(context);
        // Copies the references, so later changes to the caller's list are not seen until
        // notifyData is called.
        photoartList.addAll(photoArt);
        mContext = context;
        subc = subCategory;

        // A 1080 px wide screen gives 540 × 540, and each cell is then set 6 px smaller each way,
        // to 534 × 534.
        width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        height = width;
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

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.img_grid_raw, null);

            // The size is applied only to newly inflated views; recycled views keep the params set
            // here.
            AbsListView.LayoutParams lparams1 =
                    new AbsListView.LayoutParams(width - 6, height - 6);
            v.setLayoutParams(lparams1);

            holder = new ViewHolder();
            holder.icon = (ImageView) v.findViewById(R.id.ivpip_tiny);
            holder.mylin = (LinearLayout) v.findViewById(R.id.mylin);
            holder.iv_download = (ImageView) v.findViewById(R.id.iv_download);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();


        }
        Glide.get(mContext).setMemoryCategory(MemoryCategory.HIGH);
        // Caches the image on disk with the ALL strategy and asks for IMMEDIATE priority; the
        // memory category is raised on every bind, not once.
        Glide.with(subc).load(photoartList.get(position).FramePath).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).into(holder.icon);

        // Both branches are needed because recycled cells would otherwise keep the previous item's
        // download icon state.
        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index into the current photoartList.
                subc.itemClickOnGrid(position);
            }
        });
        return v;
    }


    class ViewHolder {
        ImageView icon;
        LinearLayout mylin;
        ImageView iv_download;
        TextView title;
    }

    /**
     * Replaces the list contents with the given items and redraws; the passed list itself is not
     * kept.
     */
    public void notifyData(ArrayList<FrameModel> _trans) {
        photoartList.clear();
        photoartList.addAll(_trans);
        notifyDataSetChanged();
    }
}
