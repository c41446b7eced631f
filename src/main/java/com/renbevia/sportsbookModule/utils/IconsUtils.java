/*
 * Sets the TextView's typeface to the one IconsContainer.mapper holds for the given icon type,
 * then sets the spanned text. The text is therefore drawn in the typeface registered for that
 * type.
 */
package com.renbevia.sportsbookModule.utils;

import android.text.Spanned;
import android.widget.TextView;

import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;

public class IconsUtils {

    public static void setIcon(TextView textView, Spanned stringValue, IconsTypeEnum typeEnum) {
        textView.setTypeface(IconsContainer.mapper.get(typeEnum));
        textView.setText(stringValue);
    }
}
