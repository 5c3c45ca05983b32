package com.zensavex.bhgy.api.entity;

/**
 * A reason offered in the report and complaint forms; its text is what gets sent.
 */
public class ReasonEntity {

    private String reason;

    public String getReason() {
        return reason;
    }
}
