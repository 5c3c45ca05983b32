package com.zensavex.bhgy.api.entity;

/**
 * A slide of the trend feed's banner: imageName is an image id on the image server, url the page
 * a tap opens.
 */
public class BannerBean {

    private String imageName;
    private String url;

    public String getImageName() {
        return imageName;
    }

    public String getUrl() {
        return url;
    }
}
