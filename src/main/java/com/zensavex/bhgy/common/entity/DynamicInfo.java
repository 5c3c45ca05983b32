package com.zensavex.bhgy.common.entity;

import java.util.List;

/**
 * One of a member's trends as listed on the profile; only its image ids are shown there.
 */
public class DynamicInfo {

    private List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }
}
