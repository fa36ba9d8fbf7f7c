package app.bet.convert;

public class AppConstants {

    /**
     * Null until assigned elsewhere, so every reader must handle null.
     */
    public static String apiHost = null;


    public static String codeA = "00001";


    public static String codeB = "wj002";

    /**
     * Prefix of the live account name, MyApplication.getUserAgent() = appCode + "s" + app version.
     * Three characters long: chat nicks drop codeB.length() - 1 = 4 leading characters to get the
     * username back.
     */
    public static String appCode = "wj0";
}
