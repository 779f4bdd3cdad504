/*
 * Video whose location depends on a chosen quality index into its sorted set of available
 * qualities. The index defaults to 0, which is the smallest entry of the set.
 */
package me.braletia.vkmv.model;

public class QualityVideo extends Video {
    private int selectedIndex;

    public QualityVideo(Video video) {
        super(video);
    }

    public void selectQuality(int index) {
        this.selectedIndex = index;
    }

    @Override
    public String getLocation() {
        // The set is turned into an array in sorted order and the chosen entry is appended, so
        // base "x" with {"240","360"} and index 1 gives "x.360.mp4". An index past the end throws
        // ArrayIndexOutOfBoundsException.
        String quality = ((String[]) getAvailableQualities().toArray(new String[0]))[selectedIndex];
        return super.getLocation() + "." + quality + ".mp4";
    }
}
