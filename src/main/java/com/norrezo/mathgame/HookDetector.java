package com.norrezo.mathgame;

/**
 * Looks through the current call stack for a frame whose class name
 * contains a marker string.
 */

public class HookDetector {
    private static final HookDetector instance = new HookDetector();
    private static final String markerA = CJBridge.rsts(StringDecoder.decode("", ""));
    private static final String markerB = CJBridge.rsts(StringDecoder.decode("", ""));

    private HookDetector() {}

    public static HookDetector getInstance() {
        return instance;
    }

    private boolean hasHookFrame() {
        boolean flgHookFound = false;
        try {
            // Thrown only to capture the current stack trace
            throw new Exception(StringDecoder.decode("", ""));
        } catch (Exception e) {
            StackTraceElement frames[] = e.getStackTrace();
            int len = frames.length;
            for (int i = 0; i < len; i++) {
                if (frames[i].getClassName().contains(markerB)) {
                    flgHookFound = true;
                    return flgHookFound;
                }
            }
            return flgHookFound;
        }
    }

    /** Returns true if a stack frame's class name contains the marker. */
    public boolean isHooked() {
        return hasHookFrame();
    }
}
