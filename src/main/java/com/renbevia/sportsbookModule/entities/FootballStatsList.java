/*
 * Lists football match incidents, each with a numeric type id. Static lookups map a raw id to its
 * enum constant, icon glyph, icon enum value, colour and string resource. Every lookup switches on
 * the raw int, so a new incident type needs its id added to the constant list and to each switch.
 * Unknown ids fall back to None, a default icon, white, or the ball_safe string.
 */
package com.renbevia.sportsbookModule.entities;

import android.graphics.Color;
import android.text.Spanned;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;

public enum FootballStatsList {
    /**
     * The ids are out of sequence and have gaps, so ordinal() cannot stand in for getTypeId().
     */
    Goal(1),Corner(4),YellowCard(3),RedCard(2),Penalty(5),Substitution(6),BallSafe(20),DangerousAttack(21),KickOff(22),
    GoalKick(23),FreeKick(24),ThrowIn(25),ShotOffTarget(26),ShotOnTarget(27),Offside(28),
    /**
     * None carries -1, and getTypeById returns it for any id it does not list.
     */
    GoalkeeperSave(29),ShotBlocked(30),NotStarted(100),Finished(108),Attack(326),None(-1);
    private final int typeId;
    /**
     * Parsed once when the enum class loads; getColor returns these packed colour ints.
     */
    public static final int red = Color.parseColor("#f41630");
    public static final int yellow = Color.parseColor("#f4da16");
    public static final int white = Color.parseColor("#fafafa");
    FootballStatsList(int id) {
        typeId = id;

    }

    /**
     * Returns the id given to the constant, which is the case label getTypeById maps back to it.
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * Each case repeats an id from the constant list: 27 returns ShotOnTarget, while 7, 0 or -1
     * reach default and return None.
     */
    public static FootballStatsList getTypeById(int id) {
        FootballStatsList result;
        switch (id) {
            case 1:
                result = Goal;
                break;
            case 3:
                result = YellowCard;
                break;
            case 2:
                result = RedCard;
                break;
            case 4:
                result = Corner;
                break;
            case 5:
                result = Penalty;
                break;
            case 6:
                result = Substitution;
                break;
            case 20:
                result = BallSafe;
                break;
            case 21:
                result = DangerousAttack;
                break;
            case 22:
                result = KickOff;
                break;
            case 23:
                result = GoalKick;
                break;
            case 24:
                result = FreeKick;
                break;
            case 25:
                result =ThrowIn;
                break;
            case 26:
                result = ShotOffTarget;
                break;
            case 27:
                result = ShotOnTarget;
                break;
            case 28:
                result = Offside;
                break;
            case 29:
                result = GoalkeeperSave;
                break;
            case 30:
                result = ShotBlocked;
                break;
            case 100:
                result = NotStarted;
                break;
            case 108:
                result = Finished;
                break;
            case 326:
                result = Attack;
                break;
            // Covers every unlisted id, so this method never returns null.
            default:
                result = None;
        }
        return result;
    }
    /**
     * Looks up the glyph to show for a raw incident id. Each case reads a field of the static
     * DataController.iconsConteyner at call time, so that container must be set up before the
     * first call.
     */
    public static Spanned getIcon(int type) {
        Spanned result;
        switch (type) {
            case 1:
                result = DataController.iconsConteyner.sp_icons_feed_goal;
                break;
            case 4:
                result = DataController.iconsConteyner.sp_icons_feed_corner;
                break;
            case 2:
                // Red (2) and yellow (3) cards share one glyph; getColor is what tells them apart.
                result = DataController.iconsConteyner.sp_icons_feed_card;
                break;
            case 3:
                result = DataController.iconsConteyner.sp_icons_feed_card;
                break;
            case 5:
                result = DataController.iconsConteyner.sp_icons_feed_penalty;
                break;
            case 6:
                result = DataController.iconsConteyner.sp_icons_feed_substitution;
                break;
            case 20:
                // Ball safe (20) maps to the save glyph, not the goalkeeper-save glyph used for
                // 29.
                result = DataController.iconsConteyner.sp_icons_feed_save;
                break;
            case 21:
                // Dangerous attack (21) uses the throw-in glyph, the same one case 25 returns.
                result = DataController.iconsConteyner.sp_icons_feed_throwin;
                break;
            case 22:
                result = DataController.iconsConteyner.sp_icons_feed_kickoff;
                break;
            case 23:
                result = DataController.iconsConteyner.sp_icons_feed_goal_kick;
                break;
            case 24:
                result = DataController.iconsConteyner.sp_icons_feed_free_kick;
                break;
            case 25:
                result =DataController.iconsConteyner.sp_icons_feed_throwin;
                break;
            case 26:
                result = DataController.iconsConteyner.sp_icons_feed_off_targ;
                break;
            case 27:
                result = DataController.iconsConteyner.sp_icons_feed_on_targ;
                break;
            case 28:
                result = DataController.iconsConteyner.sp_icons_feed_offside;
                break;
            case 29:
                result = DataController.iconsConteyner.sp_icons_feed_gk_save;
                break;
            case 30:
                result = DataController.iconsConteyner.sp_icons_feed_shot_blocked;
                break;
            case 100:
                result = DataController.iconsConteyner.sp_icons_feed_not_started;
                break;
            case 108:
                result = DataController.iconsConteyner.sp_icons_feed_finished;
                break;
            case 326:
                result = DataController.iconsConteyner.sp_icons_feed_attack;
                break;
            // Any other id, including None's -1, gets the on-target glyph.
            default:
                result =  DataController.iconsConteyner.sp_icons_feed_on_targ;
        }
        return result;
    }

    /**
     * Matches getIcon case by case but returns an IconsTypeEnum constant instead of a Spanned.
     * Unknown ids fall back to icon_icons_feed_save, not the on-target icon.
     */
    public static IconsTypeEnum getIconValue(int type) {
        IconsTypeEnum result;
        switch (type) {
            case 1:
                result = IconsTypeEnum.icon_icons_feed_goal;
                break;
            case 4:
                result = IconsTypeEnum.icon_icons_feed_corner;
                break;
            case 2:
                // As in getIcon, both card ids share one value.
                result = IconsTypeEnum.icon_icons_feed_card;
                break;
            case 3:
                result = IconsTypeEnum.icon_icons_feed_card;
                break;
            case 5:
                result = IconsTypeEnum.icon_icons_feed_penalty;
                break;
            case 6:
                result = IconsTypeEnum.icon_icons_feed_substitution;
                break;
            case 20:
                result = IconsTypeEnum.icon_icons_feed_save;
                break;
            case 21:
                // 21 again maps to the throw-in value.
                result = IconsTypeEnum.icon_icons_feed_throwin;
                break;
            case 22:
                result = IconsTypeEnum.icon_icons_feed_kickoff;
                break;
            case 23:
                result = IconsTypeEnum.icon_icons_feed_goal_kick;
                break;
            case 24:
                result = IconsTypeEnum.icon_icons_feed_free_kick;
                break;
            case 25:
                result =IconsTypeEnum.icon_icons_feed_throwin;
                break;
            case 26:
                result = IconsTypeEnum.icon_icons_feed_off_targ;
                break;
            case 27:
                result = IconsTypeEnum.icon_icons_feed_on_targ;
                break;
            case 28:
                result = IconsTypeEnum.icon_icons_feed_offside;
                break;
            case 29:
                result = IconsTypeEnum.icon_icons_feed_gk_save;
                break;
            case 30:
                result = IconsTypeEnum.icon_icons_feed_shot_blocked;
                break;
            case 100:
                result = IconsTypeEnum.icon_icons_feed_not_started;
                break;
            case 108:
                result = IconsTypeEnum.icon_icons_feed_finished;
                break;
            case 326:
                result = IconsTypeEnum.icon_icons_feed_attack;
                break;
            default:
                result =  IconsTypeEnum.icon_icons_feed_save;
        }
        return result;
    }

    /**
     * Only the card ids get a colour: 2 gives red, 3 gives yellow, and every other id, including 1
     * for a goal, gives white.
     */
    public static int getColor(int type) {
        int result;
        switch (type) {
            case 2:
                result = red;
                break;
            case 3:
                result = yellow;
                break;
            default:
                result = white;
        }
        return result;
    }
    /**
     * Returns an R.string resource id, not text, so callers still have to resolve it through
     * Android resources.
     */
    public static int getName(int type) {
        int name;
        switch (type) {
            case 1:
                name = R.string.goal;
                break;
            case 4:
                name = R.string.corner_kick;
                break;
            case 2:
                name = R.string.red_card;
                break;
            case 3:
                name = R.string.yellow_card;
                break;
            case 5:
                name = R.string.penalty;
                break;
            case 6:
                name = R.string.substitution;
                break;
            case 20:
                name = R.string.ball_safe;
                break;
            case 21:
                name = R.string.dangerous_attack;
                break;
            case 22:
                name = R.string.kick_off;
                break;
            case 23:
                name = R.string.goal_kick;
                break;
            case 24:
                name = R.string.free_kick;
                break;
            case 25:
                name = R.string.throw_in;
                break;
            case 26:
                name = R.string.shot_off_target;
                break;
            case 27:
                name = R.string.shot_on_target;
                break;
            case 28:
                name = R.string.offside;
                break;
            case 29:
                name = R.string.goalkeeper_save;
                break;
            case 30:
                name = R.string.shot_blocked;
                break;
            case 100:
                name = R.string.not_started;
                break;
            case 108:
                name = R.string.finished;
                break;
            case 326:
                name = R.string.attack;
                break;
            default:
                // Prints the unknown id to standard output, then falls back to the ball_safe
                // string.
                System.out.println("NO TYPE: " + type);
                name = R.string.ball_safe;

        }
        return name;
    }
}
