/*
 * Accepts only the ASCII full stop; the full-width point '．' is rejected.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * The decimal point.
 */
public class DecimalPointFilterHandler implements InputFilterHelper.Handler {

    @Override
    public boolean accept(char c) {
        return c == '.';
    }
}
