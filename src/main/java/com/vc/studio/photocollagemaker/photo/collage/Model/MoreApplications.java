/*
 * Immutable value for one feed entry. MainActivity fills it from a JSON object's name, image and
 * link strings, and the getters return them unchanged.
 */
package com.vc.studio.photocollagemaker.photo.collage.Model;

/**
 * One app of the more-apps feed.
 */
public class MoreApplications {
    private final String name;
    private final String image;
    private final String link;

    public MoreApplications(String name, String image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    /** The icon's URL. */
    public String getImage() {
        return image;
    }

    /** The page to open. */
    public String getLink() {
        return link;
    }
}
