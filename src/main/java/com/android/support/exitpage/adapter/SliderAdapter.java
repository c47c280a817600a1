/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.android.support.exitpage.adapter;

public class SliderAdapter {
}
