/*
 * Carries one person's data: id, guid, name parts, job, bio, nickname, website, phone, and string
 * arrays of album images, pictures and tags. Most setters are package-private, so only code in
 * this package fills a Person; setTags and setPhone are public, and there is no getter for id. Two
 * Person objects are equal when their guids match.
 */
package ir.tortetra.pahlavi.data;

public class Person {

    private int id;
    private String guid;
    private String firstName;
    private String lastName;
    private String job;
    private String bio;
    private String nickname;
    private String website;
    private String phone;

    private String[] albumImages;
    /**
     * PersonAdapter builds the list thumbnail URL from the first entry, so a person shown there
     * needs at least one picture.
     */
    private String[] pictures;
    private String[] tags;

    /**
     * Getters
     */
    public String getGuid() {
        return guid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJob() {
        return job;
    }

    public String getWebsite() {
        return website;
    }

    public String[] getAlbumImages() {
        return albumImages;
    }

    public String getBio() {
        return bio;
    }

    public String getNickname() {
        return nickname;
    }

    public String[] getPictures() {
        return pictures;
    }

    public String[] getTags() {
        return tags;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Setters
     */
    void setId(int id) {
        this.id = id;
    }

    void setGuid(String guid) {
        this.guid = guid;
    }

    void setAlbumImages(String[] albumImages) {
        this.albumImages = albumImages;
    }


    void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    void setPictures(String[] pictures) {
        this.pictures = pictures;
    }

    void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    void setJob(String job) {
        this.job = job;
    }

    void setBio(String bio) {
        this.bio = bio;
    }

    void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Equality depends only on guid. Any Person or subclass instance with the same guid string is
     * equal, so a subclass can equal a plain Person.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!Person.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Person other = (Person) obj;
        // The reference check returns true for the same object without comparing guids.
        return obj == this ? true : other.getGuid().equals(this.getGuid());
    }
}
