package com.renbevia.sportsbookModule.controllers.containers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannedString;
import android.text.Spanned;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's icons: each a short symbol drawn in the default typeface, which mapper gives for
 * every icon type.
 */
public class IconsContainer {

    public static Map<IconsTypeEnum, Typeface> mapper = new EnumMap<>(IconsTypeEnum.class);

    public Spanned icon_iconset_next_page = new SpannedString("\u203A");
    public Spanned icon_iconset_prev_page = new SpannedString("\u2039");
    public Spanned icon_iconset_open_page = new SpannedString("\u25BE");
    public Spanned icon_iconset_opened_page = new SpannedString("\u25B4");
    public Spanned icon_iconset_ok_round = new SpannedString("\u2714");
    public Spanned icon_iconset_circle = new SpannedString("\u25CB");
    public Spanned icon_iconset_feature = new SpannedString("\u2605");
    public Spanned sp_icons_ok = new SpannedString("\u2714");
    public Spanned sp_icons_circle_line = new SpannedString("\u25CB");

    public IconsContainer(Context context) {
        for (IconsTypeEnum type : IconsTypeEnum.values()) {
            mapper.put(type, Typeface.DEFAULT);
        }
    }
}
