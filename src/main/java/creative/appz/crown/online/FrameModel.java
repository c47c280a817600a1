/*
 * Pairs a frame path with an availability flag, as public fields set by the constructor.
 */
package creative.appz.crown.online;

public class FrameModel {

	public String FramePath;
	public Boolean IsAvailable;

	public FrameModel(String imgpath, Boolean imgavailable) {
		super();
		this.FramePath = imgpath;
		this.IsAvailable = imgavailable;
	}
}
