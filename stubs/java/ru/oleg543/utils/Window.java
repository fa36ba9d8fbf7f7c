package ru.oleg543.utils;

/**
 * Stand-in for ru.oleg543.utils.Window (a small window-flags helper library that cannot be had):
 * addFlags adds the flags to the window.
 */
public final class Window {

    private Window() {
    }

    public static void addFlags(android.view.Window window, int flags) {
        window.addFlags(flags);
    }
}
