package com.lzf.easyfloat.interfaces;

/**
 * Stand-in for EasyFloat's OnFloatAnimator (com.lzf.easyfloat.interfaces): the enter/exit
 * animation of a float window. The app only ever passes null (no animation), so no member is
 * called.
 */
public interface OnFloatAnimator {
}
