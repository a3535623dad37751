/*
 * The fields of one video entry, all kept as strings.
 */
package magic.video.app.model;

public class VideoItem {
    public String id, title, videoUrl, thumb, image, imageSize, views, downloads, premium;
}
