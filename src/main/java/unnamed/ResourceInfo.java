/*
 * Mutable holder for one displayable resource: an int status plus title, subtitle, URL and image
 * path strings. The fields are public, so the getters and setters add no checks over direct
 * access. Nothing is validated, and every string may be null.
 */
package unnamed;

public class ResourceInfo {
    public int status;
    public String title;
    public String subtitle;
    public String url;
    public String imagePath;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
