/*
 * Holds one frame entry: its path, the folder name and whether it is available, as public fields
 * set once by the constructor.
 */
package creative.appz.crown.online;

public class Category_Frame_Model {
	public String FramePath;
	public String FolderName;
	public Boolean IsAvailable;

	public Category_Frame_Model(String imgpath, String imgfoldername,
			Boolean imgavailable) {
		super();
		this.FramePath = imgpath;
		this.FolderName = imgfoldername;
		this.IsAvailable = imgavailable;
	}

}
