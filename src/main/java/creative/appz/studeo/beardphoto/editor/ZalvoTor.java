/*
 * Free-form crop screen. It takes the bitmap left in Utils.imageHolder, scales it to fit myLayout
 * and, half a second after creation, puts it into a Smart_CutPasteDrawCropView held in cv. Next
 * hands the cropped bitmap back through the static fields Smart_CutPasteUtils.bmp and
 * Utils.saveBitmap and finishes with RESULT_OK, while back finishes without a result. cv stays
 * null until the delayed runnable runs, so handlers that touch it depend on that order.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bitmapUtils.Utils;
import com.evvemex.gender.app.R;
import com.zalvotor.Smart_CutPasteDrawCropView;
import com.zalvotor.Smart_CutPasteUtils;

import java.io.File;

public class ZalvoTor	extends Activity
{
	
	/**
	 * Public and static, so the live instance set in onCreate can be reached from outside until
	 * onDestroy clears it.
	 */
	public static ZalvoTor activity=null;
	
	RelativeLayout rl_main;
	ImageView ivImport;
	public static RectF rect=new RectF();
	RelativeLayout myLayout;
	Bitmap bmp,bmp1;
	Bitmap bit;
	int screen_width;
	
	/**
	 * Shows the dialog, then sets its content and binds its dismiss button again; the Next handler
	 * passes in the same dialog and view built in onCreate.
	 */
	private void ShowCropDialog(final Dialog dialog,View view) {
		
		dialog.show();
		
		dialog.setContentView(view);

		view.findViewById(R.id.button1).setOnClickListener(
					new OnClickListener()
					{
						public void onClick(View view)
						{
							dialog.dismiss();
						}
					});
	}
	
	
	
	
	String tempPath; 

	@Override
	protected void onDestroy() {
		// The static reference is let go, so the finished screen and its bitmaps can be freed.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	 protected void onCreate(Bundle savedInstanceState){
		 
		 super.onCreate(savedInstanceState);
		 
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.activity_free_crop);
		 
		 myLayout = (RelativeLayout)findViewById(R.id.myLayout);
		 
		 bit = Utils.imageHolder;
		 
		 
		 // Hint dialog, shown later when nothing has been cropped yet
		 final Dialog d = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
	     final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	                .inflate(R.layout.dialog_crop,
	                        null);
	     
	     d.setContentView(view);
	     view.findViewById(R.id.button1).setOnClickListener(
	    		 new OnClickListener()
	    		 {
	    			 public void onClick(View v)
	    			 {
	    				 d.dismiss();
	    			 }
	    		 });
		 
		 
		 activity=this;
		 
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		 
		 btnContainer=(RelativeLayout)findViewById(R.id.btn_container);		 

		 width = displaymetrics.widthPixels;
		 height = displaymetrics.heightPixels;
		 rl_main = (RelativeLayout) findViewById(R.id.rl_main);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		
		// 64 dp converted to pixels, e.g. 192 px on a screen with density 3.
		px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,64, getApplicationContext().getResources().getDisplayMetrics());

		 
		 // bitmapResize reads the width and height of myLayout, which are 0 before the first
		 // layout pass. The 500 ms delay gives layout time to run before the crop view is built.
		 new Handler().postDelayed(new CropViewSetupRunnable(),
					500);

		 findViewById(R.id.btn_cut).setOnClickListener(new CutClickListener());
		
		findViewById(R.id.btn_undo).setOnClickListener(new UndoClickListener());
		
		findViewById(R.id.btn_redo).setOnClickListener(new RedoClickListener());
		
		findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				File f = new File(Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName()+"/Crops");
				
				if (!f.exists()) {
					f.mkdirs();
				}
			
				
				// Next is accepted when the Crops folder already holds files or a path is marked
				// selected; otherwise the hint dialog is shown. The folder is created first so its
				// listing is read from an existing directory.
				if(f.list().length > 0 || (Smart_CutPasteUtils.isPathSelected))
				{
					// If no cropped bitmap is available, or the crop view is not built yet, nothing
					// happens and the screen stays open.
					if(cv != null && cv.getCropedBitmap()!=null){
						Smart_CutPasteUtils.bmp = cv.getCropedBitmap();
						Utils.saveBitmap=Smart_CutPasteUtils.bmp;
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					}
					
				}
				else
				{
				     ShowCropDialog(d,view);
				}
				
			}
		});
		
		findViewById(R.id.backbtn).setOnClickListener(new BackClickListener());
		
		findViewById(R.id.btn_erase).setOnClickListener(new ResetClickListener());
		
	};
	
	
	/**
	 * Reads the DATA column of the first row; a null cursor falls back to the uri's own path.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		 Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		 if (cursor == null) {
		 return contentUri.getPath();
		 } else {
		 cursor.moveToFirst();
		 int idx = cursor.getColumnIndex(Images.ImageColumns.DATA);
		 String path = cursor.getString(idx);
		 cursor.close();
		 return path; 
		 }
	}
	 
	 int width;
	 int height;
	 RelativeLayout btnContainer;

	/**
	 * Scales source by the larger of the two ratios so it covers the whole target, centres it and
	 * cuts off the overflow; note that height comes before width. For 400x200 into 100x100: scale
	 * 0.5, scaled size 200x100, left -50, so 50 px are cut from each side.
	 */
	public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width, respectively.
		// To cover the final image, the final scaling will be the bigger 
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth)/2;
		float top = (newHeight - scaledHeight)/2;

		// The target rectangle for the new, scaled version of the source bitmap will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}
	

	/**
	 * Fits bit inside myLayout while keeping its aspect ratio, using integer math. A 2000x1000
	 * bitmap in a 1000x1500 layout gives height 1000*1000/2000=500, which fits, so the result is
	 * 1000x500. If the height overflows, as with 1000x900 in 1000x600, temp 900 exceeds 600 and
	 * the width becomes 600*1000/900=666, giving 666x600. Portrait bitmaps take the mirrored path.
	 */
	public Bitmap bitmapResize(){

	        int rlwidth = myLayout.getWidth();
	        int rlheight = myLayout.getHeight();

	        int bitmapwidth = bit.getWidth();
	        int bitmapheight = bit.getHeight();

	        if(bitmapwidth >= bitmapheight){
	            int temp = bitmapheight*rlwidth/bitmapwidth;

	            if(temp>rlheight){
	                temp = rlheight*rlwidth/temp;
	                rlwidth = temp;
	            }
	            else
	            {
	                rlheight = temp;
	            }
	        }
	        else{
	            int temp = bitmapwidth*rlheight/bitmapheight;
	            if(temp>rlwidth){
	                temp = rlwidth*rlheight/temp;
	                rlheight = temp;
	            }
	            else{
	                rlwidth = temp;
	            }
	        }

	        return Bitmap.createScaledBitmap(bit, rlwidth, rlheight, true);
	       

	    }

	    /**
	     * Requires the DATA column; getColumnIndexOrThrow throws IllegalArgumentException when it
	     * is missing.
	     */
	    public String getPath(Uri uri, Activity activity) {
	        String[] projection = { MediaColumns.DATA };
	        Cursor cursor = activity.managedQuery(uri, projection, null,null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    }

		
		
	 public void addButtonsView(int x, int y){
	  btnContainer.setVisibility(View.VISIBLE);
	  RelativeLayout.LayoutParams rLParams=(RelativeLayout.LayoutParams)btnContainer.getLayoutParams();
	  
	  
	  
		  // Near the right or bottom edge the buttons are pulled back in, with thresholds scaled
		  // from a 480x800 base. At 1080 px wide, an x of 743 or more shifts left by 450. At 1920
		  // px tall, a y of 1440 or more moves up a fixed 100 px.
		  if(x >=  width-(150*width/480))
		  {
			  x = x-(200*	width/480);
		  }
	  		  
		  if(y >=  height-(200*height/800))
		  {
			  y= y- 100;
		  }
	  

	  
	  rLParams.leftMargin = x;
	  rLParams.topMargin = y;
	  
	  btnContainer.setVisibility(View.VISIBLE);
	  
	  
	  btnContainer.setLayoutParams(rLParams);
	  
	  
	  // button1 and button2 are looked up through the activity's whole view tree; save stores the
	  // current path and then resets it, while reset only resets.
	  Button saveButton = (Button) findViewById(R.id.button1);
	  saveButton.setOnClickListener(new SaveAndResetClickListener());
	     
	  Button resetButton = (Button) findViewById(R.id.button2);
	  resetButton.setOnClickListener(new OnClickListener() {
	   
	   @Override
	   public void onClick(View v) {
	    cv.resetPath();
	   }
	  });
	     
	 }
	   
	  
	 public void removeButtonsView(){
	  btnContainer.setVisibility(View.GONE);
	  
	 }
	 
	Smart_CutPasteDrawCropView cv;
	
	class CutClickListener implements View.OnClickListener{
		
		
		

		@Override
		public void onClick(View v) {
			
		}
	}
	class UndoClickListener implements View.OnClickListener{
		
		
		

		@Override
		public void onClick(View v) {
			
		}
	}
	class RedoClickListener implements View.OnClickListener{
	
	

		@Override
		public void onClick(View v) {
			
		}
	}
	class BackClickListener implements View.OnClickListener{
		
		
		/**
		 * Finishing without setResult leaves the caller with RESULT_CANCELED.
		 */
		@Override
		public void onClick(View v) {
		
			finish();
			
		}
	}
	class ResetClickListener implements View.OnClickListener{
		
		
		@Override
		public void onClick(View v) {
			
			// The crop view is built 500 ms after the screen opens.
			if (cv != null) {
				cv.resetPath();
			}
		}
	}
	class SaveAndResetClickListener implements View.OnClickListener{
		
		
		@Override
		public void onClick(View v) {
			cv.saveCropedPath();
			cv.resetPath();
		
		}
	}
	float px1;
	class CropViewSetupRunnable implements Runnable{
		
		@Override
		public void run(){
			
			Bitmap bitmap = bitmapResize();
			
			// Built with the application context and the resized bitmap, then added to rl_main;
			// from here on cv is non-null.
			cv=new Smart_CutPasteDrawCropView(getApplicationContext(),bitmap);
			rl_main.addView(cv);			
		}
	}
}
