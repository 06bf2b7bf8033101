/*
 * Stand-in for umeng share's UMWeb (com.umeng.socialize.media), which no registry serves: a shared
 * link with its title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text a share hands on: title, description, link and picture, one per line. */
    public String toShareText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url, thumb != null ? thumb.imageUrl : null}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    public String getTitle() {
        return title;
    }
}
