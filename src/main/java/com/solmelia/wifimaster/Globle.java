/*
 * Holds the asset path of the typeface each fragment here loads with Typeface.createFromAsset.
 */
package com.solmelia.wifimaster;

public class Globle {
    public static  String fontPath = "font/HelveticaNeueLTStd Lt.otf";
}
