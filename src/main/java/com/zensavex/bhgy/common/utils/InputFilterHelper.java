/*
 * Builder gathers character handlers and an optional length limit, and build turns them into a
 * fixed helper. genFilters gives an EditText up to two filters. The character filter comes first
 * and the length filter second; either one is left out when it is not configured.
 */
package com.zensavex.bhgy.common.utils;

import android.text.InputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds input filters for an EditText: only characters that one of the handlers accepts get
 * in, and the text is cut at the length limit.
 */
public class InputFilterHelper {

    /**
     * Accepts one kind of character.
     */
    public interface Handler {
        boolean accept(char c);
    }

    private final List<Handler> handlers;
    private final int limitLength;

    private InputFilterHelper(Builder builder) {
        // The list is copied so that handlers added to the Builder later do not change a helper
        // that was already built.
        handlers = new ArrayList<>(builder.handlers);
        limitLength = builder.limitLength;
    }

    public static InputFilterHelper build(Builder builder) {
        return new InputFilterHelper(builder);
    }

    public InputFilter[] genFilters() {
        List<InputFilter> filters = new ArrayList<>();
        // With no handlers, no character filter is added and every character is allowed.
        if (!handlers.isEmpty()) {
            // Returns null, which leaves the input unchanged, while every character is accepted.
            // At the first rejected character it copies the accepted prefix and after that appends
            // only accepted characters. For example, "ab1c" with only EnglishFilterHandler becomes
            // "abc".
            filters.add((source, start, end, dest, dstart, dend) -> {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (accepts(c)) {
                        if (kept != null) kept.append(c);
                    } else if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                }
                return kept;
            });
        }
        // A limit of 0 or less adds no length filter.
        if (limitLength > 0) {
            filters.add(new InputFilter.LengthFilter(limitLength));
        }
        return filters.toArray(new InputFilter[0]);
    }

    private boolean accepts(char c) {
        // A character passes if any handler accepts it.
        for (Handler handler : handlers) {
            if (handler.accept(c)) return true;
        }
        return false;
    }

    public static class Builder {
        private final List<Handler> handlers = new ArrayList<>();
        private int limitLength;

        public Builder addHandler(Handler handler) {
            handlers.add(handler);
            return this;
        }

        public Builder setInputTextLimitLength(int length) {
            limitLength = length;
            return this;
        }
    }
}
