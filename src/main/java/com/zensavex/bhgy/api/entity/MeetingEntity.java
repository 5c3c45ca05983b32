package com.zensavex.bhgy.api.entity;

/**
 * A programme subject (节目类型).
 */
public class MeetingEntity {

    private String name;

    public String getName() {
        return name;
    }
}
