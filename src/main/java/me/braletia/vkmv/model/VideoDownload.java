/*
 * Video subtype built only by copying another video, with no members of its own.
 */
package me.braletia.vkmv.model;

public class VideoDownload extends Video {

    public VideoDownload(Video video) {
        super(video);
    }

}
