package com.zensavex.bhgy.api.entity;

import java.util.List;

/**
 * A province with its cities, as the city picker lists them.
 */
public class CityEntity {

    private String name;
    private List<ChildrenBeanX> children;

    public String getName() {
        return name;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public static class ChildrenBeanX {

        private String name;

        public String getName() {
            return name;
        }
    }
}
