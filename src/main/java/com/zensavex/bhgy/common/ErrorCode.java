/*
 * Maps integer codes to the app's error constants through a table that init fills.
 */
package com.zensavex.bhgy.common;

import com.zensavex.bhgy.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own error codes; fromCode finds them once init has run at start.
 */
public enum ErrorCode {
    UNKNOWN_ERROR(-1),
    API_ERR_OTHER(-2);

    private static final Map<Integer, ErrorCode> CODES = new HashMap<>();
    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public static void init(App app) {
        // Clearing first makes repeated init calls give the same table.
        CODES.clear();
        for (ErrorCode errorCode : values()) {
            CODES.put(errorCode.code, errorCode);
        }
    }

    public static ErrorCode fromCode(int code) {
        ErrorCode errorCode = CODES.get(code);
        // Unknown codes give UNKNOWN_ERROR: after init, -2 maps to API_ERR_OTHER and 310 to
        // UNKNOWN_ERROR; before init every code does.
        return errorCode == null ? UNKNOWN_ERROR : errorCode;
    }

    public int getCode() {
        return code;
    }
}
