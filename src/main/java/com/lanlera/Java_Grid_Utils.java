package com.lanlera;

import java.util.ArrayList;

/**
 * The promo grid's state, kept across share screens: whether a fetch was started (load), whether
 * it found apps (packageisLoad), and the names and packages of the apps not installed, in the same
 * order.
 */
public class Java_Grid_Utils {

    public static boolean load = false;
    public static boolean packageisLoad = false;
    public static ArrayList<String> namearr = new ArrayList<String>();
    public static ArrayList<String> packArr = new ArrayList<String>();
}
