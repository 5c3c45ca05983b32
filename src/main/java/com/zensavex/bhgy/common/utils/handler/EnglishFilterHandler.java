/*
 * Accepts only ASCII letters, checked by range, so accented and full-width letters are rejected.
 */
package com.zensavex.bhgy.common.utils.handler;

import com.zensavex.bhgy.common.utils.InputFilterHelper;

/**
 * Latin letters a-z, A-Z.
 */
public class EnglishFilterHandler implements InputFilterHelper.Handler {

    @Override
    public boolean accept(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
