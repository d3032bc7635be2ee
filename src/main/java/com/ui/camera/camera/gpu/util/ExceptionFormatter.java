package com.ui.camera.camera.gpu.util;

/** One line for an error report: the exception and where it was thrown. */
public class ExceptionFormatter {

    public static String format(Exception e) {
        StackTraceElement[] trace = e.getStackTrace();
        return trace.length == 0 ? e.toString() : e + " at " + trace[0];
    }
}
