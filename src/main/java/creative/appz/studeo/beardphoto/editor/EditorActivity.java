package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bitmapUtils.Utils;
import com.evvemex.gender.app.R;
import com.valbefen.ImageFilter;

import creative.appz.stickers.StickerGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor. It shows the photo handed over in Utils.saveBitmap, puts stickers from
 * StickerGridActivity or OnlineCategory over it (each dragged by a finger), applies ImageFilter
 * styles 0-18 to the photo, and saves photo and stickers as one JPEG in external storage's
 * app_name folder before opening ShareImageActivity.
 */
public class EditorActivity extends Activity implements OnClickListener
{
	public final static int RESULT_FROM_STICKER = 1;
	public final static int RESULT_FROM_ONLINE = 2;
	public final static int FILTER_COUNT = 19;

	public static Uri mImageSavedUri;

	FrameLayout flEditor;
	ImageView ivPhoto;
	Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_editor);

		flEditor = (FrameLayout) findViewById(R.id.flEditor);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		photo = Utils.saveBitmap;
		ivPhoto.setImageBitmap(photo);

		findViewById(R.id.btnSticker).setOnClickListener(this);
		findViewById(R.id.btnOnline).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);

		LinearLayout llFilters = (LinearLayout) findViewById(R.id.llFilters);
		for (int i = 0; i < FILTER_COUNT; i++)
		{
			Button filter = new Button(this);
			filter.setText(getString(R.string.editor_filter, i));
			filter.setTag(i);
			filter.setOnClickListener(new FilterClickListener());
			llFilters.addView(filter);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnSticker:
			startActivityForResult(new Intent(this, StickerGridActivity.class), RESULT_FROM_STICKER);
			break;

		case R.id.btnOnline:
			startActivityForResult(new Intent(this, OnlineCategory.class), RESULT_FROM_ONLINE);
			break;

		case R.id.btnSave:
			saveImage();
			break;
		}
	}

	/**
	 * Each filter starts from the photo as handed over, so filters do not pile up.
	 */
	class FilterClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			ivPhoto.setImageBitmap(new ImageFilter(EditorActivity.this, photo).applyStyle((Integer) v.getTag()));
		}
	}

	/**
	 * Both pickers answer with extra "nam": "assets://<asset path>" or "file://<file path>".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && (requestCode == RESULT_FROM_STICKER || requestCode == RESULT_FROM_ONLINE))
		{
			String nam = data.getStringExtra("nam");
			try
			{
				addSticker(nam.startsWith("assets://")
						? BitmapFactory.decodeStream(getAssets().open(nam.substring("assets://".length())))
						: BitmapFactory.decodeFile(nam.substring("file://".length())));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The sticker starts at the centre of the photo area and follows the finger.
	 */
	private void addSticker(Bitmap sticker)
	{
		ImageView ivSticker = new ImageView(this);
		ivSticker.setImageBitmap(sticker);
		ivSticker.setOnTouchListener(new StickerTouchListener());
		flEditor.addView(ivSticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Raw coordinates are used because the view's own coordinates move with it.
	 */
	class StickerTouchListener implements View.OnTouchListener
	{
		float dX, dY;

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				dX = v.getX() - event.getRawX();
				dY = v.getY() - event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				v.setX(event.getRawX() + dX);
				v.setY(event.getRawY() + dY);
				break;
			}
			return true;
		}
	}

	/**
	 * Draws the shown part of the photo area, with its stickers, at the photo's own size. The
	 * photo's place on screen comes from the ImageView's matrix, e.g. a 1000x500 photo fitted into
	 * a 500x500 view shows at (0, 125, 500, 375) and is drawn back at scale 2.
	 */
	private void saveImage()
	{
		RectF shown = new RectF(0, 0, ivPhoto.getDrawable().getIntrinsicWidth(), ivPhoto.getDrawable().getIntrinsicHeight());
		ivPhoto.getImageMatrix().mapRect(shown);
		Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.scale(photo.getWidth() / shown.width(), photo.getHeight() / shown.height());
		canvas.translate(-shown.left, -shown.top);
		flEditor.draw(canvas);

		File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		mImageSavedUri = Uri.fromFile(file);
		Intent intent = new Intent(this, ShareImageActivity.class);
		intent.putExtra("ImagePath", file.getAbsolutePath());
		startActivity(intent);
	}
}
