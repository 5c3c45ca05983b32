package com.zensavex.bhgy.api.entity;

import java.util.List;

/**
 * A trade with its professions, as the profession picker lists them.
 */
public class JobEntity {

    private String name;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
