/*
 * Holds one slide row as read by SlideDatabase: a numeric id, a guid, an image URL and two text
 * fields, each filled through setters. The guid has a setter but no getter, so it is stored here
 * but cannot be read back.
 */
package ir.tortetra.pahlavi.data;

public class Slide {
    private int slideId;
    private String guid;
    private String imageUrl;
    private String text1;
    private String text2;

    public int getSlideId() {
        return slideId;
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
