/*
 * Accepts only the ASCII hyphen-minus; en dashes, em dashes and the full-width hyphen are
 * rejected.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * The hyphen (middle line).
 */
public class LineThroughFilterHandler implements InputFilterHelper.Handler {

    @Override
    public boolean accept(char c) {
        return c == '-';
    }
}
