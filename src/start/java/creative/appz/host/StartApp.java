package creative.appz.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import local.makerserver.MakerServerSetting;
import creative.appz.studeo.beardphoto.editor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the app from its launcher as a user does, with the stand-in server of the
 * maker's services, follows the splash to the home screen, prints what it shows and saves a
 * screenshot to target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MakerServerSetting.start();
		Host.providers();
		Activity home = Host.launch();
		Host.run(1000);
		View screen = home.getWindow().getDecorView();
		System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
		System.out.print(Host.describe(screen));
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File out = new File(System.getProperty("basedir", "."), "target/home.png");
		try (FileOutputStream f = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("Screenshot: " + out);
		if (!(home instanceof MainActivity)) {
			throw new AssertionError("the start did not reach the home screen");
		}
	}
}
