/*
 * Shows a soccer match's live statistics as paired team counts, each with a bar that is sized in
 * proportion to the count. onViewCreated finds the count text views and bar views for six
 * statistics and caches each bar's LinearLayout params. It also fills in the team names from the
 * current game, and on Jelly Bean and later it turns on 1000 ms resize animations for each bar
 * row. onResume uses the app config's isServerSpring flag to choose a source: either the manager's
 * current-game Score or its LastEvent. It passes that object to the matching setStat overload.
 * Both overloads write each count as text and set each bar's weight from it, so they depend on
 * onViewCreated having filled the cached fields first.
 */
package com.renbevia.sportsbookModule.fragments.stats;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.Score;
import com.renbevia.sportsbookModule.managers.SoccerManager;

/**
 * Has no constructor arguments or saved state of its own, so the match data is read from the
 * controller singletons each time the view is built or the fragment resumes.
 */
public class SoccerMainStatsFragment extends Fragment {

    /**
     * Team name labels, filled only when DataController has a current game.
     */
    private TextView team1Name, team2Name;
    private TextView dangerousAttackTeam1, dangerousAttackTeam2;
    /**
     * Bars whose LinearLayout weight is set to the team's count, so the two bars in a row split
     * its width.
     */
    private View dangerousAttackTeam1View, dangerousAttackTeam2View;
    private TextView shotOnTargetTeam1, shotOnTargetTeam2;
    private View shotOnTargetTeam1View, shotOnTargetTeam2View;
    private TextView shotOffTargetTeam1, shotOffTargetTeam2;
    private View shotOffTargetTeam1View, shotOffTargetTeam2View;
    private TextView cornerTeam1, cornerTeam2;
    private View cornerTeam1View, cornerTeam2View;
    private TextView yellowCardTeam1, yellowCardTeam2;
    private View yellowCardTeam1View, yellowCardTeam2View;
    private TextView redCardTeam1, redCardTeam2;
    private View redCardTeam1View, redCardTeam2View;


    /**
     * The bars' own LayoutParams objects, kept so that setStat can change weight in place and hand
     * the same object back through setLayoutParams.
     */
    private LinearLayout.LayoutParams dangerousAttackTeam1ViewParams, dangerousAttackTeam2ViewParams;
    private LinearLayout.LayoutParams shotOnTargetTeam1ViewParams, shotOnTargetTeam2ViewParams;
    private LinearLayout.LayoutParams shotOffTargetTeam1ViewParams, shotOffTargetTeam2ViewParams;
    private LinearLayout.LayoutParams cornerTeam1ViewParams, cornerTeam2ViewParams;
    private LinearLayout.LayoutParams yellowCardTeam1ViewParams, yellowCardTeam2ViewParams;
    private LinearLayout.LayoutParams redCardTeam1ViewParams, redCardTeam2ViewParams;

    /**
     * Returns a fresh instance with no arguments Bundle, because nothing is passed in and all data
     * comes from singletons.
     */
    public static Fragment newInstance() {
        return new SoccerMainStatsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.stats_soccer_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lookup depends on the id being present in stats_soccer_main. A missing id leaves
        // the field null, and the first setText or getLayoutParams on it throws.
        team1Name = (TextView) view.findViewById(R.id.stat_soccer_team1_name);
        team2Name = (TextView) view.findViewById(R.id.stat_soccer_team2_name);

        dangerousAttackTeam1 = (TextView) view.findViewById(R.id.stat_soccer_dang_att_team1_value);
        dangerousAttackTeam1View = view.findViewById(R.id.stat_soccer_dang_att_team1_view);
        dangerousAttackTeam2 = (TextView) view.findViewById(R.id.stat_soccer_dang_att_team2_value);
        dangerousAttackTeam2View = view.findViewById(R.id.stat_soccer_dang_att_team2_view);

        shotOnTargetTeam1 = (TextView) view.findViewById(R.id.stat_soccer_shot_on_trg_team1_value);
        shotOnTargetTeam1View = view.findViewById(R.id.stat_soccer_shot_on_trg_team1_view);
        shotOnTargetTeam2 = (TextView) view.findViewById(R.id.stat_soccer_shot_on_trg_team2_value);
        shotOnTargetTeam2View = view.findViewById(R.id.stat_soccer_shot_on_trg_team2_view);

        shotOffTargetTeam1 = (TextView) view.findViewById(R.id.stat_soccer_shot_off_trg_team1_value);
        shotOffTargetTeam1View = view.findViewById(R.id.stat_soccer_shot_off_trg_team1_view);
        shotOffTargetTeam2 = (TextView) view.findViewById(R.id.stat_soccer_shot_off_trg_team2_value);
        shotOffTargetTeam2View = view.findViewById(R.id.stat_soccer_shot_off_trg_team2_view);

        cornerTeam1 = (TextView) view.findViewById(R.id.stat_soccer_corner_team1_value);
        cornerTeam1View = view.findViewById(R.id.stat_soccer_corner_team1_view);
        cornerTeam2 = (TextView) view.findViewById(R.id.stat_soccer_corner_team2_value);
        cornerTeam2View = view.findViewById(R.id.stat_soccer_corner_team2_view);

        yellowCardTeam1 = (TextView) view.findViewById(R.id.stat_soccer_yellow_card_team1_value);
        yellowCardTeam1View = view.findViewById(R.id.stat_soccer_yellow_card_team1_view);
        yellowCardTeam2 = (TextView) view.findViewById(R.id.stat_soccer_yellow_card_team2_value);
        yellowCardTeam2View = view.findViewById(R.id.stat_soccer_yellow_card_team2_view);

        redCardTeam1 = (TextView) view.findViewById(R.id.stat_soccer_red_card_team1_value);
        redCardTeam1View = view.findViewById(R.id.stat_soccer_red_card_team1_view);
        redCardTeam2 = (TextView) view.findViewById(R.id.stat_soccer_red_card_team2_value);
        redCardTeam2View = view.findViewById(R.id.stat_soccer_red_card_team2_view);

        // If there is no current game, the name labels keep whatever text the layout gives them.
        if (DataController.getInstance().getCurrentGame() != null) {
            team1Name.setText(DataController.getInstance().getCurrentGame().getTeam1Name());
            team2Name.setText(DataController.getInstance().getCurrentGame().getTeam2Name());
        }

        // The cast holds only because each bar's parent is a LinearLayout, and weight exists only
        // on LinearLayout.LayoutParams. These references are what setStat changes later.
        dangerousAttackTeam1ViewParams = (LinearLayout.LayoutParams) dangerousAttackTeam1View.getLayoutParams();
        dangerousAttackTeam2ViewParams = (LinearLayout.LayoutParams) dangerousAttackTeam2View.getLayoutParams();
        shotOnTargetTeam1ViewParams = (LinearLayout.LayoutParams) shotOnTargetTeam1View.getLayoutParams();
        shotOnTargetTeam2ViewParams = (LinearLayout.LayoutParams) shotOnTargetTeam2View.getLayoutParams();
        shotOffTargetTeam1ViewParams = (LinearLayout.LayoutParams) shotOffTargetTeam1View.getLayoutParams();
        shotOffTargetTeam2ViewParams = (LinearLayout.LayoutParams) shotOffTargetTeam2View.getLayoutParams();
        cornerTeam1ViewParams = (LinearLayout.LayoutParams) cornerTeam1View.getLayoutParams();
        cornerTeam2ViewParams = (LinearLayout.LayoutParams) cornerTeam2View.getLayoutParams();
        yellowCardTeam1ViewParams = (LinearLayout.LayoutParams) yellowCardTeam1View.getLayoutParams();
        yellowCardTeam2ViewParams = (LinearLayout.LayoutParams) yellowCardTeam2View.getLayoutParams();
        redCardTeam1ViewParams = (LinearLayout.LayoutParams) redCardTeam1View.getLayoutParams();
        redCardTeam2ViewParams = (LinearLayout.LayoutParams) redCardTeam2View.getLayoutParams();


        // enableTransitionType and LayoutTransition.CHANGING need API 16, so older devices still
        // resize the bars, but without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Each row layout must declare a layout transition in XML, since getLayoutTransition
            // returns null when none is set.
            LayoutTransition dangAttTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_dang_att_views_layout)).getLayoutTransition();
            LayoutTransition shotOnTrgTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_shot_on_trg_views_layout)).getLayoutTransition();
            LayoutTransition shotOffTrgTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_shot_off_trg_views_layout)).getLayoutTransition();
            LayoutTransition cornerTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_corner_views_layout)).getLayoutTransition();
            LayoutTransition yellowCardTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_yellow_card_views_layout)).getLayoutTransition();
            LayoutTransition redCardTransition = ((LinearLayout) view.findViewById(R.id.stat_soccer_red_card_views_layout)).getLayoutTransition();
            // CHANGING animates children whose size changes without any child being added or
            // removed, which is what a weight update does to the bars.
            dangAttTransition.enableTransitionType(LayoutTransition.CHANGING);
            shotOnTrgTransition.enableTransitionType(LayoutTransition.CHANGING);
            shotOffTrgTransition.enableTransitionType(LayoutTransition.CHANGING);
            cornerTransition.enableTransitionType(LayoutTransition.CHANGING);
            yellowCardTransition.enableTransitionType(LayoutTransition.CHANGING);
            redCardTransition.enableTransitionType(LayoutTransition.CHANGING);
            // Each bar resize animates over 1000 ms.
            dangAttTransition.setDuration(1000);
            shotOnTrgTransition.setDuration(1000);
            shotOffTrgTransition.setDuration(1000);
            cornerTransition.setDuration(1000);
            yellowCardTransition.setDuration(1000);
            redCardTransition.setDuration(1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole lookup is guarded, so a missing default fragment, a manager that is not a
        // SoccerManager, or a null current game only prints a trace. In that case the stats keep
        // their previous values.
        try {
            // When the flag is true, the stats come from the structured Score of the current game.
            // Otherwise they come from the manager's latest LastEvent.
            if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
                Score score = ((SoccerManager)
                        ViewController.getViewController().getGameDefaultTypeFragment().getManager())
                        .getCurrentGame().getScore();
                // A null score skips the update, which leaves the layout's initial values or the
                // last values shown.
                if (score != null) {
                    setStat(score);
                }
            } else {
                LastEvent lastEvent = ((SoccerManager)
                        ViewController.getViewController().getGameDefaultTypeFragment().getManager())
                        .getLastEvent();
                if (lastEvent != null) {
                    setStat(lastEvent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates six statistics in a fixed order from a LastEvent: dangerous attacks, shots on
     * target, shots off target, corners, yellow cards and red cards. Because of the try block, an
     * exception partway through leaves the earlier rows updated and the later rows unchanged.
     */
    public void setStat(LastEvent lastEvent) {
        try {
            int team1Value, team2Value;
            team1Value = lastEvent.getDangerousAttackScoreT1();
            team2Value = lastEvent.getDangerousAttackScoreT2();

            // The text always shows the real count, even when the weight below is adjusted.
            dangerousAttackTeam1.setText(String.format("%d", team1Value));
            dangerousAttackTeam2.setText(String.format("%d", team2Value));

            // When both counts are 0, both weights become 1, so the bars split the row half and
            // half instead of both being weight 0. For example, 0 and 0 gives weights 1 and 1
            // while the labels still read 0. Only the both-zero case is adjusted: 3 and 0 gives
            // weights 3 and 0, and all the weighted space goes to team 1.
            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }
            // Writing the weight and passing the same params back through setLayoutParams requests
            // a new layout, which the CHANGING transition animates. For example, weights 6 and 2
            // give the bars 6/8 = 75% and 25% of the row's weighted space.
            dangerousAttackTeam1ViewParams.weight = team1Value;
            dangerousAttackTeam1View.setLayoutParams(dangerousAttackTeam1ViewParams);

            dangerousAttackTeam2ViewParams.weight = team2Value;
            dangerousAttackTeam2View.setLayoutParams(dangerousAttackTeam2ViewParams);

            // Shots on target follow the same pattern: set the text from the raw counts, bump to 1
            // and 1 when both are zero, then set the weights.
            team1Value = lastEvent.getShotOnTargetScoreT1();
            team2Value = lastEvent.getShotOnTargetScoreT2();
            shotOnTargetTeam1.setText(String.format("%d", team1Value));
            shotOnTargetTeam2.setText(String.format("%d", team2Value));

            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }

            shotOnTargetTeam1ViewParams.weight = team1Value;
            shotOnTargetTeam1View.setLayoutParams(shotOnTargetTeam1ViewParams);


            shotOnTargetTeam2ViewParams.weight = team2Value;
            shotOnTargetTeam2View.setLayoutParams(shotOnTargetTeam2ViewParams);

            // Shots off target use the same rule. For example, 4 and 4 gives equal weights and an
            // even split.
            team1Value = lastEvent.getShotOffTargetScoreT1();
            team2Value = lastEvent.getShotOffTargetScoreT2();

            shotOffTargetTeam1.setText(String.format("%d", team1Value));
            shotOffTargetTeam2.setText(String.format("%d", team2Value));

            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }
            shotOffTargetTeam1ViewParams.weight = team1Value;
            shotOffTargetTeam1View.setLayoutParams(shotOffTargetTeam1ViewParams);

            shotOffTargetTeam2ViewParams.weight = team2Value;
            shotOffTargetTeam2View.setLayoutParams(shotOffTargetTeam2ViewParams);

            // Corners use the same rule.
            team1Value = lastEvent.getCornerScoreT1();
            team2Value = lastEvent.getCornerScoreT2();
            cornerTeam1.setText(String.format("%d", team1Value));
            cornerTeam2.setText(String.format("%d", team2Value));

            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }
            cornerTeam1ViewParams.weight = team1Value;
            cornerTeam1View.setLayoutParams(cornerTeam1ViewParams);

            cornerTeam2ViewParams.weight = team2Value;
            cornerTeam2View.setLayoutParams(cornerTeam2ViewParams);

            // Yellow cards come from the getYellowcardScore getters and use the same rule.
            team1Value = lastEvent.getYellowcardScoreT1();
            team2Value = lastEvent.getYellowcardScoreT2();

            yellowCardTeam1.setText(String.format("%d", team1Value));
            yellowCardTeam2.setText(String.format("%d", team2Value));

            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }
            yellowCardTeam1ViewParams.weight = team1Value;
            yellowCardTeam1View.setLayoutParams(yellowCardTeam1ViewParams);

            yellowCardTeam2ViewParams.weight = team2Value;
            yellowCardTeam2View.setLayoutParams(yellowCardTeam2ViewParams);

            // Red cards are the last row. A failure here still leaves every row above it updated.
            team1Value = lastEvent.getRedcardScoreT1();
            team2Value = lastEvent.getRedcardScoreT2();

            redCardTeam1.setText(String.format("%d", team1Value));
            redCardTeam2.setText(String.format("%d", team2Value));

            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }
            redCardTeam1ViewParams.weight = team1Value;
            redCardTeam1View.setLayoutParams(redCardTeam1ViewParams);

            redCardTeam2ViewParams.weight = team2Value;
            redCardTeam2View.setLayoutParams(redCardTeam2ViewParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Performs the same six updates in the same order from a Score, where each statistic is an
     * object holding a team1 and a team2 value. There is no try block here, so a null statistic
     * object throws out to the caller. When called from onResume, that exception is caught and
     * printed there, and the rows before the failure stay updated.
     */
    public void setStat(Score score) {
        int team1Value, team2Value;
        // Both values of a statistic come from the same sub-object, fetched once per team.
        team1Value = score.getDangerousAttack().getTeam1_value();
        team2Value = score.getDangerousAttack().getTeam2_value();

        dangerousAttackTeam1.setText(String.format("%d", team1Value));
        dangerousAttackTeam2.setText(String.format("%d", team2Value));

        // Both-zero counts become weights 1 and 1 so the row still splits evenly, matching the
        // LastEvent overload.
        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }
        // Only weight is changed on the cached params. Width and margins stay as the layout
        // defined them.
        dangerousAttackTeam1ViewParams.weight = team1Value;
        dangerousAttackTeam1View.setLayoutParams(dangerousAttackTeam1ViewParams);

        dangerousAttackTeam2ViewParams.weight = team2Value;
        dangerousAttackTeam2View.setLayoutParams(dangerousAttackTeam2ViewParams);

        // Shots on target.
        team1Value = score.getShotOnTarget().getTeam1_value();
        team2Value = score.getShotOnTarget().getTeam2_value();
        shotOnTargetTeam1.setText(String.format("%d", team1Value));
        shotOnTargetTeam2.setText(String.format("%d", team2Value));

        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }

        // The weight is applied after the text, so the label already shows the new count when the
        // bar starts to animate.
        shotOnTargetTeam1ViewParams.weight = team1Value;
        shotOnTargetTeam1View.setLayoutParams(shotOnTargetTeam1ViewParams);


        shotOnTargetTeam2ViewParams.weight = team2Value;
        shotOnTargetTeam2View.setLayoutParams(shotOnTargetTeam2ViewParams);

        // Shots off target.
        team1Value = score.getShotOffTarget().getTeam1_value();
        team2Value = score.getShotOffTarget().getTeam2_value();

        shotOffTargetTeam1.setText(String.format("%d", team1Value));
        shotOffTargetTeam2.setText(String.format("%d", team2Value));

        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }
        shotOffTargetTeam1ViewParams.weight = team1Value;
        shotOffTargetTeam1View.setLayoutParams(shotOffTargetTeam1ViewParams);

        shotOffTargetTeam2ViewParams.weight = team2Value;
        shotOffTargetTeam2View.setLayoutParams(shotOffTargetTeam2ViewParams);

        // Corners.
        team1Value = score.getCorner().getTeam1_value();
        team2Value = score.getCorner().getTeam2_value();
        cornerTeam1.setText(String.format("%d", team1Value));
        cornerTeam2.setText(String.format("%d", team2Value));

        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }
        cornerTeam1ViewParams.weight = team1Value;
        cornerTeam1View.setLayoutParams(cornerTeam1ViewParams);

        cornerTeam2ViewParams.weight = team2Value;
        cornerTeam2View.setLayoutParams(cornerTeam2ViewParams);

        // Yellow cards.
        team1Value = score.getYellowCard().getTeam1_value();
        team2Value = score.getYellowCard().getTeam2_value();

        yellowCardTeam1.setText(String.format("%d", team1Value));
        yellowCardTeam2.setText(String.format("%d", team2Value));

        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }
        yellowCardTeam1ViewParams.weight = team1Value;
        yellowCardTeam1View.setLayoutParams(yellowCardTeam1ViewParams);

        yellowCardTeam2ViewParams.weight = team2Value;
        yellowCardTeam2View.setLayoutParams(yellowCardTeam2ViewParams);

        // Red cards, the last row. If a direct caller outside onResume passes a Score without this
        // statistic, the exception is not caught here.
        team1Value = score.getRedCard().getTeam1_value();
        team2Value = score.getRedCard().getTeam2_value();

        redCardTeam1.setText(String.format("%d", team1Value));
        redCardTeam2.setText(String.format("%d", team2Value));

        if (team1Value == 0 && team2Value == 0) {
            team1Value++;
            team2Value++;
        }
        // After this, all twelve bars have their weights set from this Score and their resize
        // animations are queued.
        redCardTeam1ViewParams.weight = team1Value;
        redCardTeam1View.setLayoutParams(redCardTeam1ViewParams);

        redCardTeam2ViewParams.weight = team2Value;
        redCardTeam2View.setLayoutParams(redCardTeam2ViewParams);
    }
}
