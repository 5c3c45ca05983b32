/*
 * Accepts a char from U+4E00 to U+9FA5, which are CJK ideographs; Chinese punctuation falls
 * outside this range.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * Chinese characters.
 */
public class ChineseFilterHandler implements InputFilterHelper.Handler {

    @Override
    public boolean accept(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
