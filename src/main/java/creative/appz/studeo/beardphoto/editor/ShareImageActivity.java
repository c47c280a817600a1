/*
 * Shows a saved image scaled to fit its frame, and lets the user share it, delete it, or open it
 * in CrownFinalScreen. Below the image it shows either a grid of promoted store apps not installed
 * on this device or a native ad. onCreate reads the "ImagePath" extra, decodes it, and posts
 * BitmapLayoutRunnable after a delay so that bitmapResize can read the frame's laid-out size. When
 * the device is online, GetImageBannerIcon fetches package and name lists off the main thread and
 * keeps the uninstalled apps. It stores them in Java_Grid_Utils, and then either fills the grid
 * through SimpleAdapter or loads an ad. The back key and the back button both open a popup that
 * leads to the store rating page or back to MainActivity.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvemex.gender.app.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lanlera.Java_AppStatusBanner;
import com.lanlera.Java_ConstantsBanner;
import com.lanlera.Java_Grid_Utils;
import com.lanlera.Java_Request_clickcounter;
import com.lanlera.Java_URLsearchBanner;
import com.welnoVio.BigNativeAdLoader;
import com.welnoVio.TemplateView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the view references, the decoded bitmap and the shared image loader that the inner
 * listeners, the task and the adapter all read, so none of them keep state of their own beyond a
 * view holder.
 */
public class ShareImageActivity extends Activity {

    ImageView iv_image, btn_Final_Share, btn_Final_Delete, iv_view;
    String ImagePath;
    FrameLayout flIImgEditor;
    Bitmap bmp;
    DisplayMetrics displayMetrics;
    int screenHeight, screenWidth;
    /**
     * Request code 111, sent with the store intent that rate_us starts.
     */
    int RESULT_FROM_SHARE = 111;
    /**
     * Shared ImageLoader singleton, configured again by each initImageLoader variant and used by
     * SimpleAdapter to fetch icons.
     */
    ImageLoader imgLoader;
    /**
     * Set by SimpleAdapter's constructor, so it stays null until an adapter has been created.
     */
    DisplayImageOptions imgoptions;
    private ImageView btnback;
    GridView gridViewapps;
    RelativeLayout add_scroll;
    TextView share_title;
    SimpleAdapter adapter;
    TemplateView admobSmallNativeLayout;
    RelativeLayout admob_native_main_layout;
    LinearLayout loaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features and fullscreen flags are set before setContentView below, because
        // requestWindowFeature throws once content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        setContentView(R.layout.share_img);

        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular_0.ttf");
        share_title = (TextView) findViewById(R.id.share_title);

        admobSmallNativeLayout = findViewById(R.id.admob_native_template);
        admob_native_main_layout = findViewById(R.id.admob_native_main_layout);
        loaderContainer = findViewById(R.id.admob_ad_loader_layout);
        btnback = (ImageView) findViewById(R.id.btnBack);
        btnback.setOnClickListener(new BackButtonListener());

        // findById must run before the delayed runnable fires, since that runnable reads iv_image
        // and flIImgEditor.
        findById();

        ImagePath = getIntent().getStringExtra("ImagePath");
        // decodeFile returns null for a missing or undecodable path; in that case no layout
        // runnable is posted and the image view stays empty.
        bmp = BitmapFactory.decodeFile(ImagePath);

        if (bmp != null) {

            // Replaces the decoded bitmap with a mutable ARGB_8888 copy, which bitmapResize later
            // scales.
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            // The 500 ms delay gives the first layout pass time to size flIImgEditor, whose width
            // and height read as 0 before layout and drive the scaled size.
            new Handler().postDelayed(new BitmapLayoutRunnable(), 500);

        }

        initImageLoader();
        add_scroll = (RelativeLayout) findViewById(R.id.add_scroll);
        // The app grid container stays hidden until GetImageBannerIcon reports at least one
        // uninstalled app.
        add_scroll.setVisibility(View.GONE);
        gridViewapps = (GridView) findViewById(R.id.gridViewapps);
        Log.w("msg", "isOnline== " + Java_AppStatusBanner.getInstance(ShareImageActivity.this).isOnline(ShareImageActivity.this));
        if (Java_AppStatusBanner.getInstance(ShareImageActivity.this).isOnline(ShareImageActivity.this)) {
            try {
                // Java_Grid_Utils.load marks that the lists were fetched before in this process,
                // so the grid is built at once from the stored lists; in both branches a fresh
                // GetImageBannerIcon still runs below and rebuilds the adapter when it finishes.
                if (Java_Grid_Utils.load) {
                    adapter = new SimpleAdapter();
                    gridViewapps.setAdapter(adapter);
                } else {
                    new GetImageBannerIcon().execute();
                    Java_Grid_Utils.load = true;
                }
                initImageLoader(ShareImageActivity.this);
                new GetImageBannerIcon().execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Widens the grid so every item fits in one row: it measures the first item view with
     * unspecified specs and multiplies that width by the item count, so 8 items of 90 px give 720
     * px. It returns without change when the grid has no adapter.
     */
    private void setDynamicWidth(GridView gridView) {

        ListAdapter gridViewAdapter = gridView.getAdapter();

        if (gridViewAdapter == null) {
            return;
        }

        int totalWidth = 0;
        int items = gridViewAdapter.getCount();

        View listItem = gridViewAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalWidth += listItem.getMeasuredWidth();

        totalWidth *= items;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = totalWidth;
        gridView.setLayoutParams(params);
    }

    /**
     * Shows a full-screen, focusable popup inflated from R.layout.custom and centred on the
     * window; its yes view opens the store rating page and its no view returns to MainActivity.
     */
    public void show_popup() {

        View popupLayout;
        PopupWindow popup;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupLayout = inflater.inflate(R.layout.custom, null);
        popup = new PopupWindow(
                popupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);
        ImageView yes = (ImageView) popupLayout.findViewById(R.id.yes);
        yes.setOnClickListener(new RateUsClickListener());

        ImageView no = (ImageView) popupLayout.findViewById(R.id.no);
        no.setOnClickListener(new ExitToMainListener());
    }

    public void rate_us() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + getPackageName()));
        // Opens this app's store page with request code 111, or its web page when no store app
        // takes the link.
        try {
            // Request code 111 is passed with either link, so both the store app and the browser
            // case come back under the same code.
            startActivityForResult(goToMarket, RESULT_FROM_SHARE);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), RESULT_FROM_SHARE);
        }
    }

    /**
     * Fits bmp into flIImgEditor's current size and keeps the aspect ratio. The longer side (the
     * width when both are equal) is matched to the frame first, and if the other side then
     * overflows, that side is matched instead. Example: a 2000x1000 bitmap in a 1080x1500 frame
     * gives width 1080 and height 1000*1080/2000 = 540, which fits, so the result is 1080x540.
     */
    public Bitmap bitmapResize() {

        int ivWidth;
        int ivHeight;
        int bmpWidth;
        int bmpHeight;
        ivWidth = flIImgEditor.getWidth();
        ivHeight = flIImgEditor.getHeight();
        bmpWidth = bmp.getWidth();
        bmpHeight = bmp.getHeight();

        if (bmpWidth >= bmpHeight) {
            int tmpWidth = bmpWidth;
            bmpWidth = ivWidth;
            // The multiplication comes before the division so the integer result keeps precision;
            // the quotient is truncated.
            bmpHeight = bmpHeight * ivWidth / tmpWidth;

            // A wide image can still be too tall for a short frame. For 2000x1900 into 1080x900,
            // the height is first 1900*1080/2000 = 1026, which is above 900, so it becomes 900 and
            // the width becomes 1080*900/1026 = 947.
            if (bmpHeight > ivHeight) {
                int tmpHeight = bmpHeight;
                bmpHeight = ivHeight;
                bmpWidth = bmpWidth * bmpHeight / tmpHeight;
            }
        } else {
            // For a taller-than-wide image the height is matched first; for 1000x3000 into
            // 1080x1500 this gives height 1500 and width 1000*1500/3000 = 500.
            int tmpHeight = bmpHeight;
            bmpHeight = ivHeight;
            bmpWidth = bmpWidth * ivHeight / tmpHeight;

            // A tall image can still be too wide for a narrow frame. For 1000x1100 into 500x1500,
            // the width is first 1000*1500/1100 = 1363, so it becomes 500 and the height becomes
            // 1500*500/1363 = 550.
            if (bmpWidth > ivWidth) {
                int tmpWidth = bmpWidth;
                bmpWidth = ivWidth;
                bmpHeight = bmpHeight * bmpWidth / tmpWidth;
            }
        }
        // Filtering is on for smoother scaling; a new bitmap is returned and bmp itself is left at
        // full size.
        return Bitmap.createScaledBitmap(bmp, bmpWidth, bmpHeight, true);

    }

    @Override
    public void onBackPressed() {

        // The back key never closes this screen directly; it only opens the exit popup, and only
        // while the activity is not already finishing.
        if (!isFinishing()) {
            show_popup();
        }

    }

    /**
     * Looks up the image views and the frame, and attaches the share, delete and open listeners;
     * it needs the content view to be set first.
     */
    void findById() {

        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_view = (ImageView) findViewById(R.id.iv_view);
        btn_Final_Share = (ImageView) findViewById(R.id.btn_Final_Share);
        flIImgEditor = (FrameLayout) findViewById(R.id.flIImgEditor);
        btn_Final_Share
                .setOnClickListener(new ShareClickListener());
        btn_Final_Delete = (ImageView) findViewById(R.id.btn_Final_Delete);
        btn_Final_Delete
                .setOnClickListener(new DeleteClickListener());
        iv_view.setOnClickListener(new OpenCrownListener());

    }

    /**
     * Deletes the file at EditorActivity.mImageSavedUri's path rather than ImagePath. On success
     * it shows a toast and starts MainActivity; whether or not the file existed or was deleted,
     * the activity finishes.
     */
    public void deleteFile() {

        //Your Image Path
        String SavedImagePath = EditorActivity.mImageSavedUri.getPath();
        File fdelete = new File(SavedImagePath);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                Log.e("-->", "file Deleted :" + SavedImagePath);
                Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_LONG).show();
                this.finish();
                Intent mainIntent = new Intent(this,
                        MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // stacked above it.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            } else {
                Log.e("-->", "file not Deleted :" + SavedImagePath);
            }
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag that was set in onCreate before the window goes away.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Treats an app as installed when getPackageInfo returns without throwing;
     * NameNotFoundException, or any other exception, counts as not installed.
     */
    private boolean checkPackageExist(
            final String packageName) {
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
            installed = false;

        }
        return installed;
    }

    /**
     * Configures the shared loader with thread priority 3 (MIN_PRIORITY 1 plus 2) and a single
     * cached size per image in memory. It uses MD5-named disk cache files and last-in-first-out
     * task order, so the most recently requested icons load first.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.MIN_PRIORITY + 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    /**
     * Configures the shared loader with a weak-reference memory cache and with default options
     * that cache in memory and on disk. Those options decode as RGB_565 (2 bytes per pixel) and
     * fade images in over 100 ms.
     */
    private void initImageLoader() {

        Log.d("test", "init image loader");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory().cacheOnDisc()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(100)).build())
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    /**
     * Fetches the promoted app package list and name list, drops the apps already installed here,
     * and returns whether any remain. The raw lists go into Java_ConstantsBanner statics from the
     * background thread.
     */
    public class GetImageBannerIcon extends AsyncTask<Void, Void, Boolean> {
        // Filled off the main thread, and handed to Java_Grid_Utils on the main thread in
        // onPostExecute, where the grid reads them.
        ArrayList<String> packArr = new ArrayList<String>();
        ArrayList<String> namearr = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts, so PACKAGE_NAME is set before
            // the fetch begins.
            Java_ConstantsBanner.PACKAGE_NAME = getResources().getString(
                    R.string.packagename2);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            Java_URLsearchBanner _searchBannerURL = new Java_URLsearchBanner();
            Java_ConstantsBanner.apppackagenamelistbanner = _searchBannerURL
                    .get_app_packagename_listbanner_icon();
            Java_ConstantsBanner.appnamelistbanner = _searchBannerURL
                    .get_app_packagename_listbanner();
            // A null package list leaves packArr empty and returns false, so onPostExecute takes
            // the ad path.
            if (Java_ConstantsBanner.apppackagenamelistbanner == null)
                return false;

            // Each name is kept by its own package's installed check, so it stays in line with packArr.
            for (int i = 0; i < Java_ConstantsBanner.appnamelistbanner.length; i++) {
                if (!checkPackageExist(Java_ConstantsBanner.apppackagenamelistbanner[i]))
                    namearr.add(Java_ConstantsBanner.appnamelistbanner[i]);
            }
            // This loop runs over the package list's own length and the earlier loop over the name
            // list's length; when the two lengths match, index i in namearr and in packArr refers
            // to the same app.
            for (int i = 0; i < Java_ConstantsBanner.apppackagenamelistbanner.length; i++) {
                if (!checkPackageExist(Java_ConstantsBanner.apppackagenamelistbanner[i]))
                    packArr.add(Java_ConstantsBanner.apppackagenamelistbanner[i]);
            }
            // True only when at least one promoted app is not installed on this device.
            if (packArr.size() > 0) {
                return true;
            } else
                return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The lists are stored even when result is false, so the grid state reflects the
            // latest fetch, including an empty one.
            Java_Grid_Utils.packArr = packArr;
            Java_Grid_Utils.namearr = namearr;
            Java_Grid_Utils.packageisLoad = result;
            Log.w("msg", "result== " + result);
            if (result) {
                add_scroll.setVisibility(View.VISIBLE);
                adapter = new SimpleAdapter();
                gridViewapps.setAdapter(adapter);
            } else {
                // The ad containers are shown with the loader visible; the loader is hidden only
                // once an ad is bound.
                admobSmallNativeLayout.setVisibility(View.VISIBLE);
                loaderContainer.setVisibility(View.VISIBLE);
                admob_native_main_layout.setVisibility(View.VISIBLE);

                BigNativeAdLoader.loadAd(ShareImageActivity.this, new BigNativeAdLoader.adCallback() {
                    @Override
                    public void adLoaded() {
                        // The native ad is bound to the template only when the loader reports it
                        // ready to show; a failed load changes nothing here.
                        if (BigNativeAdLoader.isreadytoshow()) {
                            admobSmallNativeLayout.setNativeAd(BigNativeAdLoader.AdmobNativeAd);
                            admobSmallNativeLayout.setVisibility(View.VISIBLE);
                            admob_native_main_layout.setVisibility(View.VISIBLE);
                            loaderContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void adFailedToLoad() {

                    }
                });
            }

        }
    }

    /**
     * Binds Java_Grid_Utils.packArr and namearr by position, so namearr needs at least as many
     * entries as packArr and both lists must be index-aligned.
     */
    class SimpleAdapter extends BaseAdapter {
        /**
         * One third of the screen width in pixels, for example 360 on a 1080-pixel-wide screen.
         */
        int width = 0;

        private class ViewHolder {
            ImageView imageView;
            ImageView img;
            TextView tvTitle;
            Button btndownload;
            LinearLayout ll_row;
        }

        private SimpleAdapter() {
            // The launcher icon shows as a placeholder while each remote icon loads, and icons are
            // cached in memory and on disk as RGB_565.
            imgoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .cacheInMemory().cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            width = getResources().getDisplayMetrics().widthPixels / 3;
            Log.w("msg", "Java_Grid_Utils.packArr== " + Java_Grid_Utils.packArr.size());
        }

        @Override
        public int getCount() {
            // The row count comes straight from packArr, so the grid reflects whichever list was
            // stored last when the adapter is next asked.
            return Java_Grid_Utils.packArr.size();

        }

        @Override
        public Object getItem(int position) {

            return Java_Grid_Utils.packArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;

            // Each bind decodes a new frame bitmap picked at random from drawables frm0, frm1 and
            // frm2 (nextInt(3) yields 0 to 2), so a row's frame can change whenever it is rebound.
            final Bitmap frameB = BitmapFactory.decodeResource(
                    getResources(),
                    getResources().getIdentifier(getPackageName() + ":drawable/frm" + new Random().nextInt(3), null, null));


            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled row views reuse the holder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.java_row_online_applist_home, null);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                holder.img = (ImageView) convertView.findViewById(R.id.img);

                holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                holder.btndownload = (Button) convertView.findViewById(R.id.btn_install);
                holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon URL is the addUrl1icon string followed by the package name and ".png".
            imgLoader
                    .displayImage(
                            getResources().getString(R.string.addUrl1icon)
                                    + Java_Grid_Utils.packArr.get(position)
                                    + ".png",
                            holder.imageView, imgoptions);
            // The icon animation restarts on every bind, including when a recycled row is reused.
            Animation listanim = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.icon_anim);
            holder.imageView.startAnimation(listanim);
            // Selecting the title lets a marquee-ellipsized TextView scroll its text.
            holder.tvTitle.setSelected(true);
            holder.tvTitle.setText(Java_Grid_Utils.namearr.get(position));
            holder.img.setImageBitmap(frameB);
            // A fresh listener is set on each bind so the click uses this row's current position.
            holder.btndownload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent(
                                Intent.ACTION_VIEW);
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        browserIntent.setData(Uri.parse("market://details?id="
                                + Java_Grid_Utils.packArr.get(position)));

                        // The click is counted with the source tag "icon" before the store page is
                        // opened.
                        new Java_Request_clickcounter(
                                Java_Grid_Utils.packArr.get(position),
                                getPackageName(), "icon").execute();
                        // The web store page opens when no store app takes the link.
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + Java_Grid_Utils.packArr.get(position))));
                        }
                    } catch (Exception e) {

                    }

                }
            });
            // Tapping anywhere on the row does the same as the install button: it counts the click
            // and opens the app's store page.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        Intent browserIntent = new Intent(
                                Intent.ACTION_VIEW);
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        browserIntent.setData(Uri.parse("market://details?id="
                                + Java_Grid_Utils.packArr.get(position)));

                        new Java_Request_clickcounter(
                                Java_Grid_Utils.packArr.get(position),
                                getPackageName(), "icon").execute();
                        // The web store page opens when no store app takes the link.
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + Java_Grid_Utils.packArr.get(position))));
                        }
                    } catch (Exception e) {

                    }

                }
            });
            return convertView;
        }

    }

    /**
     * Opens CrownFinalScreen with the same image path and a just_check flag set to true.
     */
    class OpenCrownListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(ShareImageActivity.this, CrownFinalScreen.class);

            intent.putExtra("ImagePath", ImagePath);

            intent.putExtra("just_check", true);

            startActivity(intent);

        }
    }

    class BitmapLayoutRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the main thread through the Handler posted in onCreate. The frame and the
            // image view both get the scaled bitmap's exact size and are centred, so the purple
            // background fills only the image area.
            Bitmap resizeBitmap = bitmapResize();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    resizeBitmap.getWidth(), resizeBitmap.getHeight());
            params.gravity = Gravity.CENTER;

            flIImgEditor.setLayoutParams(params);
            iv_image.setLayoutParams(params);
            iv_image.setImageBitmap(resizeBitmap);

            flIImgEditor.setBackgroundColor(Color.parseColor("#540099"));
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The app name from resources is used as the share subject.
            String shareBody = getResources().getString(R.string.app_name);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            // The image is shared as a file Uri built from ImagePath, and the chooser lists the
            // apps that accept the image/jpg type.
            Uri screenshotUri = Uri.fromFile(new File(ImagePath));
            sharingIntent.setType("image/jpg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));

        }
    }

    /**
     * Only the positive button deletes the file; the negative button does nothing beyond the
     * dialog's own dismissal.
     */
    class DeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    deleteFile();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }

        }
    }

    /**
     * Returns to MainActivity with the activities above it cleared, then finishes this screen.
     */
    class ExitToMainListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShareImageActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends the popup's yes button to rate_us, which opens the store rating page.
     */
    class RateUsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rate_us();
        }
    }

    /**
     * Asks for confirmation first; a single DeleteConfirmListener instance handles both buttons
     * and tells them apart by the which argument.
     */
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            DeleteConfirmListener delete_listener = new DeleteConfirmListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(ShareImageActivity.this);
            builder.setMessage("Delete this Photo?")
                    .setPositiveButton("Yes", delete_listener)
                    .setNegativeButton("No", delete_listener)
                    .show();

        }
    }

    /**
     * Behaves like the back key: it shows the exit popup unless the activity is already finishing.
     */
    class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!isFinishing())
            show_popup();
        }
    }

}
