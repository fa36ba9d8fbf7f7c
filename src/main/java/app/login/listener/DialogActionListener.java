/*
 * Two-method callback contract: implementers supply both onNegative and onPositive, with no
 * arguments or result.
 */
package app.login.listener;

public interface DialogActionListener {
    void onNegative();

    void onPositive();
}
