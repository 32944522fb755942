package ul.media.audio;

import java.io.Serializable;

/**
 * An audio post to play: the stored audio file and the title, subtitle and cover image shown with it. Serializable,
 * so it can travel in an intent to the full-screen player.
 */
public class AudioModel implements Serializable {

    public String audioPath;
    public String titlePost;
    public String subtitlePost;
    public String imgPath;
    public String imgName;
}
