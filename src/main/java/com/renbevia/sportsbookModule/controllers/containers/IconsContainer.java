/*
 * Holds the icons the screens draw as text: each public field is a SpannedString of one symbol or
 * a few letters, and the static mapper tells which Typeface to draw each IconsTypeEnum kind of
 * icon with. Building an IconsContainer fills mapper with Typeface.DEFAULT for every enum value.
 * Code that reads mapper must run after at least one container exists: before that the EnumMap is
 * empty and get returns null. The fields are plain instance values, set when the object is built
 * and readable or replaceable by any holder.
 */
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

    /**
     * Static and public, so every container and every caller share the one map. Each constructor
     * call writes the same DEFAULT entries again, which leaves the contents unchanged. A put from
     * elsewhere lasts until the next container is built and resets that type.
     */
    public static Map<IconsTypeEnum, Typeface> mapper = new EnumMap<>(IconsTypeEnum.class);

    /**
     * Each icon is a separate SpannedString, so a TextView can take it directly. Some fields carry
     * equal text, as prev_page and back do, or ok_round, sp_icons_ok and good, and only the field
     * name tells them apart.
     */
    public Spanned icon_iconset_next_page = new SpannedString("\u203A");
    public Spanned icon_iconset_prev_page = new SpannedString("\u2039");
    public Spanned icon_iconset_open_page = new SpannedString("\u25BE");
    public Spanned icon_iconset_opened_page = new SpannedString("\u25B4");
    public Spanned icon_iconset_ok_round = new SpannedString("\u2714");
    public Spanned icon_iconset_circle = new SpannedString("\u25CB");
    public Spanned icon_iconset_feature = new SpannedString("\u2605");
    public Spanned icon_iconset_delete = new SpannedString("\u2716");
    public Spanned icon_iconset_date = new SpannedString("\u25A6");
    public Spanned icon_iconset_back = new SpannedString("\u2039");
    public Spanned icon_iconset_info_bg = new SpannedString("\u2139");
    public Spanned icon_iconset_betslips = new SpannedString("\u2630");
    public Spanned icon_iconset_cash = new SpannedString("\u00A4");
    public Spanned icon_iconset_chain = new SpannedString("\u2192");
    public Spanned icon_iconset_settings = new SpannedString("\u2699");
    public Spanned sp_icons_ok = new SpannedString("\u2714");
    public Spanned sp_icons_circle_line = new SpannedString("\u25CB");
    public Spanned sp_icons_feed_attack = new SpannedString("\u00BB");
    public Spanned sp_icons_feed_card = new SpannedString("\u25AE");
    public Spanned sp_icons_feed_corner = new SpannedString("\u25E4");
    public Spanned sp_icons_feed_finished = new SpannedString("\u25A0");
    /**
     * Not every icon is a symbol: this and several feed icons below are short letter codes, which
     * take more width than one glyph in the same typeface.
     */
    public Spanned sp_icons_feed_free_kick = new SpannedString("FK");
    public Spanned sp_icons_feed_gk_save = new SpannedString("GK");
    public Spanned sp_icons_feed_goal = new SpannedString("\u26BD");
    public Spanned sp_icons_feed_goal_kick = new SpannedString("GK");
    public Spanned sp_icons_feed_kickoff = new SpannedString("\u25B6");
    public Spanned sp_icons_feed_not_started = new SpannedString("\u2026");
    public Spanned sp_icons_feed_off_targ = new SpannedString("\u2197");
    public Spanned sp_icons_feed_offside = new SpannedString("OFF");
    public Spanned sp_icons_feed_on_targ = new SpannedString("\u25CE");
    public Spanned sp_icons_feed_penalty = new SpannedString("P");
    public Spanned sp_icons_feed_save = new SpannedString("S");
    public Spanned sp_icons_feed_shot_blocked = new SpannedString("\u2298");
    public Spanned sp_icons_feed_substitution = new SpannedString("\u21C4");
    public Spanned sp_icons_feed_throwin = new SpannedString("\u21A5");
    public Spanned sp_icons_play = new SpannedString("\u25B6");
    public Spanned sp_icons_pause = new SpannedString("\u2016");
    public Spanned icon_iconset_no_sound = new SpannedString("\u2715");
    public Spanned icon_iconset_full_sound = new SpannedString("\u266A");
    public Spanned icon_fullscreen_enter = new SpannedString("\u2922");
    public Spanned icon_fullscreen_exit = new SpannedString("\u2715");
    public Spanned icon_iconset_single_bet = new SpannedString("1");
    public Spanned icon_iconset_multiple = new SpannedString("\u2261");
    public Spanned icon_system = new SpannedString("\u2237");
    public Spanned icon_iconset_forward = new SpannedString("\u2190");
    public Spanned icon_time_new = new SpannedString("\u231A");
    public Spanned icon_iconset_good = new SpannedString("\u2714");
    public Spanned icon_iconset_bad = new SpannedString("\u2716");
    public Spanned icon_iconset_round_back = new SpannedString("\u21BA");
    public Spanned icon_iconset_cashout = new SpannedString("\u00A4");

    public IconsContainer(Context context) {
        // Loops over values() rather than listing types, so a type added to IconsTypeEnum also
        // gets DEFAULT.
        for (IconsTypeEnum type : IconsTypeEnum.values()) {
            mapper.put(type, Typeface.DEFAULT);
        }
    }
}
