package creative.appz.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The saved images shared by MyWorkActivity and FullScreenImageActivity.
 */
public class Utilities {

	public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();

	/**
	 * Adds the paths of the ".jpg" files directly in the folder to IMAGEALLARY and sorts the list
	 * in reverse string order, as MainActivity does. A missing folder adds nothing.
	 */
	public static void listAllImages(File filepath) {
		File[] files = filepath.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().endsWith(".jpg")) {
				IMAGEALLARY.add(file.getPath());
			}
		}
		Collections.sort(IMAGEALLARY, Collections.reverseOrder());
	}
}
