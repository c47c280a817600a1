package creative.appz.splash.screen;

import java.util.ArrayList;

/**
 * The maker's other apps, filled by SplashActivity: icon URLs and store links at the same
 * positions. Both stay empty when the app list could not be fetched.
 */
public class AdData {

	public static ArrayList<String> data_more_app_icon = new ArrayList<String>();
	public static ArrayList<String> data_more_app_link = new ArrayList<String>();
}
