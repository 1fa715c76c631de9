/*
 * Holds app-wide constants: the feed base URL, section names used as menu labels, URL parameters
 * and analytics names, the menu order and the selected menu index.
 */
package com.jalvevex.derbyderbyderby;

public class config {
    public static String base_url = "https://news-feed.example/getFeed.php";

    public static String MILANO = "MILANO";
    public static String TORINO = "TORINO";
    public static String NAPOLI = "NAPOLI";
    public static String GENOVA = "GENOVA";
    public static String ROMA = "ROMA";

    public static String DERBY = "DERBY";
    public static String EDITORIALI = "EDITORIALI";
    public static String SERIE_A = "SERIE A";
    public static String SERIE_B = "SERIE B";
    public static String DILETTANTI = "DILETTANTI";
    public static String PRO = "PRO";
    public static String ESTERO = "ESTERO";
    public static String ALTRI_SPORT = "ALTRI SPORT";
    public static String CONTATTI = "CHI SIAMO E CONTATTI";
    public static String INFO = "INFO APP";
    public static String BILANCIO_DERBY = "BILANCIO DERBY";
    public static String RISULTATI_DERBY = "RISULTATI DERBY";
    public static String DERBY_SAVE_THE_DATE = "DERBY SAVE THE DATE";
    public static String IL_DERBY_RACCONTA = "IL DERBY RACCONTA";
    public static String ULTIME_NOTIZIE = "ULTIME NOTIZIE";

    /**
     * This order fixes both the drawer labels and the icons chosen by position in AdapterLaterale,
     * and a tapped position indexes back into this array.
     */
    public static String[] voci_menu = new String[]{DERBY, ULTIME_NOTIZIE, BILANCIO_DERBY, DERBY_SAVE_THE_DATE, IL_DERBY_RACCONTA, RISULTATI_DERBY, EDITORIALI, SERIE_A, SERIE_B, PRO, DILETTANTI, ESTERO, ALTRI_SPORT, CONTATTI, INFO};

    /**
     * Stays -1 until MainActivity.onCreate sets it to 0.
     */
    public static int indexMenu = -1;

    /**
     * Values for getUrl's tipo: BREAKING_NEWS adds the _breaking suffix, any other value does not.
     */
    public static int NEWS = 0;
    public static int BREAKING_NEWS = 1;

}
