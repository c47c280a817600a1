/*
 * Receives DownloadCrownFrame results: the saved folder path, an interruption from the worker
 * thread, or no internet.
 */
package creative.appz.crown.online;

public interface FrameDownloadListener {
	public void onDownloadStarted(String msg);
	public void onDownloadCompleted(String outputPath);
	public void onDownloadInterrupted();
	public void isInternetNotAvailable();
}
