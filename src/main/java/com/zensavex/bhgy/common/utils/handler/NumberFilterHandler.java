/*
 * Accepts only the ASCII digits; full-width and other-script digits are rejected.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * Digits 0-9.
 */
public class NumberFilterHandler implements InputFilterHelper.Handler {

    @Override
    public boolean accept(char c) {
        return c >= '0' && c <= '9';
    }
}
