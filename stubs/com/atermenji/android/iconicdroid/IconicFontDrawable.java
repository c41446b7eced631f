package com.atermenji.android.iconicdroid;

/**
 * Stand-in for the IconicDroid library's icon-font drawable (not served by any registry). The app
 * only declares a field of this type and never builds one, so the class is empty.
 */
public class IconicFontDrawable {
}
