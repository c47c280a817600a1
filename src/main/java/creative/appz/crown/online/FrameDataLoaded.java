/*
 * Callback for the frame-list tasks: names when online, isOnline(false) when offline.
 */
package creative.appz.crown.online;

public interface FrameDataLoaded {
	public void onFrameLoaded(String[] frameNames);

	public void isOnline(boolean online);
}
