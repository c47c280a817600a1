package creative.appz.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import creative.appz.splash.screen.SplashActivity;

import java.util.function.BooleanSupplier;

/**
 * Does the Android host's part under Robolectric, for the start and the tests alike: runs the
 * content providers' onCreate (which Robolectric skips), lets the main looper and background tasks
 * run, and follows each activity that a screen starts.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Each run is a fresh process on Android: FileProvider's cache of storage roots is emptied, as
	 * Robolectric gives every run its own external storage folder.
	 */
	public static void providers() {
		Robolectric.setupContentProvider(PicassoProvider.class, "com.evvemex.gender.app.com.squareup.picasso");
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
	}

	/** Installs an app of the given package on the device. */
	public static void install(String pack) {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pack;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Opens the app from its launcher: the splash, which finishes, then the screen that it opens. */
	public static <T extends Activity> T launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		if (!splash.isFinishing()) {
			throw new AssertionError("the splash did not finish");
		}
		return follow(splash);
	}

	/** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Lets the main looper run for the given time, posted delays included. */
	public static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Starts the activity named by the next intent that the screen started, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			throw new AssertionError("no screen was started by " + from.getClass().getSimpleName() + ": " + intent);
		}
		return (T) start(intent);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The words, pictures and lists that a screen shows, one line each. */
	public static String describe(View v) {
		StringBuilder out = new StringBuilder();
		describe(v, out, "");
		return out.toString();
	}

	private static void describe(View v, StringBuilder out, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(indent).append(name).append(": \"").append(((TextView) v).getText()).append("\"\n");
		} else if (v instanceof ImageView && !name.isEmpty()) {
			CharSequence d = v.getContentDescription();
			out.append(indent).append(name).append(d != null ? " [" + d + "]" : "").append(" (picture)\n");
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			out.append(indent).append(name).append(": ").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items\n");
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				describe(g.getChildAt(i), out, indent);
			}
		}
	}
}
