/*
 * Holds the single eagerly built ShellUtils that ShellUtils.getInstance returns.
 */
package system.shell;

public class ShellUtilsHolder {
    public static final ShellUtils instance = new ShellUtils();

    public static ShellUtils getInstance() {
        return instance;
    }
}
