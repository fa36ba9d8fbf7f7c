package app.bet.convert;

public class AppConstants {

    /**
     * Null until assigned elsewhere, so every reader must handle null.
     */
    public static String sessionKey = null;


    public static String codeA = "00001";


    public static String codeB = "wj002";
}
