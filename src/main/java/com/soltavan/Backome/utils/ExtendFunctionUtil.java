package com.soltavan.Backome.utils;

/**
 * Reads the bits of a robot's extend_function_flag, each of which announces an optional
 * function.
 */
public final class ExtendFunctionUtil {

    /**
     * The robot can upload its error logs.
     */
    private static final int ERROR_LOG_BIT = 1;

    private ExtendFunctionUtil() {
    }

    public static boolean supportsErrorLog(int extendFunctionFlag) {
        return (extendFunctionFlag & ERROR_LOG_BIT) != 0;
    }
}
