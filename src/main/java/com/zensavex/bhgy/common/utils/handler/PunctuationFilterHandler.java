/*
 * Accepts ASCII symbols from '!' to '~' that are neither letters nor digits, plus each character
 * in CHINESE. The space character is rejected.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * ASCII punctuation and the common Chinese punctuation marks.
 */
public class PunctuationFilterHandler implements InputFilterHelper.Handler {

    private static final String CHINESE = "，。！？、；：“”‘’（）《》【】…—·";

    @Override
    public boolean accept(char c) {
        return (c > ' ' && c < 0x7f && !Character.isLetterOrDigit(c)) || CHINESE.indexOf(c) >= 0;
    }
}
