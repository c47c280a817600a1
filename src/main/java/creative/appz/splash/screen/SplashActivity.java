/*
 * Decides at launch whether to load the app list before showing the home screen. onCreate checks
 * connectivity and either runs GetMoreApps or goes straight to openHome. GetMoreApps sets the
 * package name in onPreExecute, builds the icon and link lists off the main thread and publishes
 * them to AdData. onPostExecute then opens home on the main thread. On either path openHome runs
 * once and the splash finishes itself there.
 */
package creative.appz.splash.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evvemex.gender.app.R;
import com.lanlera.Java_AppStatusBanner;
import com.lanlera.Java_ConstantsBanner;
import com.lanlera.Java_URLsearchBanner;

import creative.appz.studeo.beardphoto.editor.MainActivity;
import creative.appz.studeo.beardphoto.editor.mApp;

import java.util.ArrayList;

/**
 * Launcher. When online it fetches the maker's app list into AdData before opening MainActivity;
 * offline it opens MainActivity at once.
 */
public class SplashActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		if (Java_AppStatusBanner.getInstance(SplashActivity.this).isOnline(SplashActivity.this))
		{
			new GetMoreApps().execute();
		}
		else
		{
			openHome();
		}
	}

	private void openHome()
	{
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * Replaces both AdData lists with the listed packages that are not installed here. A failed
	 * fetch leaves them empty.
	 */
	class GetMoreApps extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			// Set before the background work starts, because the list call in doInBackground
			// depends on this static package name; MakerServiceTest sets it first as well.
			Java_ConstantsBanner.PACKAGE_NAME = getResources().getString(R.string.packagename2);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			String[] packages = new Java_URLsearchBanner().get_app_packagename_listbanner_icon();
			ArrayList<String> icons = new ArrayList<String>();
			ArrayList<String> links = new ArrayList<String>();
			// A null answer comes back when the fetch fails, and it still publishes two empty
			// lists.
			if (packages != null)
			{
				for (String pack : packages)
				{
					if (!mApp.isAppInstalled(SplashActivity.this, pack))
					{
						// Icon and link are added together, so the same index names the same app
						// in both lists.
						icons.add(getString(R.string.addUrl1icon) + pack + ".png");
						links.add("market://details?id=" + pack);
					}
				}
			}
			// Whole new lists are swapped in at the end rather than filled in place.
			AdData.data_more_app_icon = icons;
			AdData.data_more_app_link = links;
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// This runs on the main thread after doInBackground returns, so home opens only after
			// AdData is set.
			openHome();
		}
	}
}
