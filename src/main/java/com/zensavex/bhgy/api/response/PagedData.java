package com.zensavex.bhgy.api.response;

import java.util.List;

/**
 * One page of a list. last is true on the final page, so the caller stops asking for more.
 */
public class PagedData<T> {

    private List<T> content;
    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }
}
