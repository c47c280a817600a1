package creative.appz.studeo.beardphoto.editor;

/**
 * Named only by MainActivity's unused imageadapter field; it has no members.
 */
public class SaveGallaryAlbumAdapter {
}
