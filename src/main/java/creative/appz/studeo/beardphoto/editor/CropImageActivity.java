package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.bitmapUtils.Utils;
import com.edmodo.cropper.CropImageView;
import com.evvemex.gender.app.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crop screen. It shows the gallery pick (Utils.selectedImageUri) or else the camera shot
 * (MainActivity.mFileTemp), decoded no larger than the screen needs. Done hands the rectangle crop
 * to EditorActivity in Utils.saveBitmap; the free-hand button gives the picture to ZalvoTor in
 * Utils.imageHolder, and its cut-out reaches EditorActivity the same way.
 */
public class CropImageActivity extends Activity implements OnClickListener
{
	public final static int RESULT_FROM_FREE_CROP = 3;

	CropImageView cropImageView;
	Bitmap bitmap;
	boolean isFromMain;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop_image);

		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		findViewById(R.id.btnDone).setOnClickListener(this);
		findViewById(R.id.btnFreeHand).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);

		try
		{
			bitmap = decodePicture();
			// A camera shot keeps its orientation in EXIF; the cropper turns the picture upright.
			cropImageView.setImageBitmap(bitmap, Utils.selectedImageUri == null ? new ExifInterface(MainActivity.mFileTemp.getPath()) : null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Halves the decoded size while the picture's longer side stays at least the screen's longer
	 * side. Example: 4000x3000 on a 1920 px screen decodes at 2000x1500.
	 */
	private Bitmap decodePicture() throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = openPicture();
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= screen)
		{
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = openPicture();
		Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return decoded;
	}

	private InputStream openPicture() throws IOException
	{
		if (Utils.selectedImageUri != null)
		{
			return getContentResolver().openInputStream(Utils.selectedImageUri);
		}
		return new FileInputStream(MainActivity.mFileTemp);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnDone:
			Utils.saveBitmap = cropImageView.getCroppedImage();
			startActivity(new Intent(this, EditorActivity.class));
			break;

		case R.id.btnFreeHand:
			Utils.imageHolder = bitmap;
			startActivityForResult(new Intent(this, ZalvoTor.class), RESULT_FROM_FREE_CROP);
			break;

		case R.id.btnBack:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// ZalvoTor left its cut-out in Utils.saveBitmap.
		if (requestCode == RESULT_FROM_FREE_CROP && resultCode == RESULT_OK)
		{
			startActivity(new Intent(this, EditorActivity.class));
		}
	}

	/**
	 * MainActivity finished itself when it opened this screen, so back starts it again.
	 */
	@Override
	public void onBackPressed()
	{
		if (isFromMain)
		{
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
