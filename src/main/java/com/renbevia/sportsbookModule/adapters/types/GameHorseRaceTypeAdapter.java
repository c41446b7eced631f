/*
 * Renders the runners of a horse race as list rows and lets the user add or remove bets on them.
 * Each Event is matched to a Horse through the race's horse map, keyed by the event's getType()
 * value. Matched events get the full runner row with form, history badges, trainer and jockey
 * details, and SP/price buttons. Unmatched events get a short row with only a title and an SP
 * button. Button backgrounds are picked from the bet slip's state on each bind and switched in
 * place on click, and the row count also drives the host manager's empty view.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat;
import com.renbevia.sportsbookModule.managers.HorseRacingManager;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameHorseRaceTypeAdapter extends ArrayAdapter<Event> {
    private static final String RACE_HISTORY_STAT_COURSE = "Course";
    private static final String RACE_HISTORY_STAT_DISTANCE = "Distance";
    private static final String RACE_HISTORY_STAT_COURSE_DISTANCE = "CourseDistance";
    private static final String RACE_HISTORY_STAT_BEATEN_FAVOURITE = "BeatenFavourite";

    /**
     * Six-digit day-month-year stamp taken once, when the class loads, so rows keep using the
     * load-time day even if the app stays open past midnight.
     */
    private static final String DATE =
            new SimpleDateFormat("ddMMyy", Locale.getDefault()).format(Calendar.getInstance().getTime());

    /**
     * Base folder for jockey silk images: the configured base URL, then "s", the date stamp and a
     * slash, with getView appending each horse's file name. Because this static initializer reads
     * the app config, the config must be loaded before this class is first used.
     */
    private static final String JOCKEY_COLOURS_URI = DataController.getInstance().getAppConfig().getHorseUrls().getJockeyColoursBaseUrl() + "s" + DATE + "/";

    /**
     * Runner details keyed by the value events carry in getType(); a missing key makes getView
     * fall back to the short row.
     */
    private Map<String, Horse> horseMap;

    private HorseRacingManager mManager;
    private BetSlipController betSlipController;

    private List<Event> mEventList;
    private LayoutInflater inflater;

    /**
     * Unselected and selected backgrounds. The left and right halves are used when a runner shows
     * both SP and a price, and the single shape when only SP is shown. They are loaded once per
     * adapter, not per row.
     */
    private Drawable oddLeft;
    private Drawable oddRight;
    private Drawable oddMiddle;
    private Drawable oddSelectedLeft;
    private Drawable oddSelectedRight;
    private Drawable oddSelectedMiddle;

    public GameHorseRaceTypeAdapter(Context context, List<Event> eventList, Race race) {
        super(context, 0, eventList);
        horseMap = race.getHorseMap();
        mManager = ViewController.getViewController().getGameHorseRaceTypeFragment().getManager();
        betSlipController = BetSlipController.getBetSlip();
        mEventList = eventList;
        inflater = LayoutInflater.from(getContext());

        oddLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_left);
        oddRight = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_right);
        oddMiddle = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_single);
        oddSelectedLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_left);
        oddSelectedRight = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_right);
        oddSelectedMiddle = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_single);
    }

    /**
     * Counts events, treating a null list as zero. As a side effect it tells the manager to show
     * its empty view exactly when the count is zero, so the empty state refreshes whenever the
     * list asks for the count.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (mEventList != null) {
            size = mEventList.size();
        }

        if (size == 0) {
            mManager.toggleEmptyView(true);
        } else {
            mManager.toggleEmptyView(false);
        }

        return size;
    }

    /**
     * Always reports non-empty, so the list widget never swaps in its own empty view.
     */
    @Override
    public boolean isEmpty() {
        // The empty state is shown through the manager in getCount()
        return false;
    }

    /**
     * Builds one row for the event at position. A new view is inflated on every call and
     * convertView is ignored, so no visibility or background state from an earlier row can carry
     * over. The holder is created only to bind fields and click handlers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event currentEvent = mEventList.get(position);
        Horse horse = horseMap.get(currentEvent.getType());

        View view;

        if (horse != null) {
            view = inflater.inflate(R.layout.type_game_horse_race_item, parent, false);
            view.setTag(new ViewHolderMain(view));
            ViewHolderMain holder = (ViewHolderMain) view.getTag();

            // The click handler reads the event back from this tag, so it must be set before any
            // click can happen.
            holder.marketBar.setTag(currentEvent);
            holder.name.setText(horse.get_name());
            holder.cloth.setText(horse.getCloth().get_number());
            holder.drawn.setText(String.format("(%s)", horse.getDrawn().get_stall()));
            holder.formFigures.setText(horse.getFormFigures().get_figures());
            holder.lastRunDays.setText(horse.getLastRunDays().get_days());

            String allowance = horse.getJockey().getAllowance().get_value();

            // An empty allowance stays empty; any other value is bracketed, e.g. "3" becomes
            // "(3)".
            holder.jockeyAllowance.setText(allowance.equals("") ? allowance : String.format("(%s)", allowance));

            // Non-runner flag: 1 hides the betting bar and shows the non-runner label, -2 hides
            // both and shows the empty bar, and any other value shows the bar with bet buttons.
            if (currentEvent.getNonrunner() == 1) {
                holder.marketBar.setVisibility(View.GONE);
                holder.noRunner.setVisibility(View.VISIBLE);
            }
            else if (currentEvent.getNonrunner() == -2) {
                holder.marketBar.setVisibility(View.GONE);
                holder.noRunner.setVisibility(View.GONE);
                holder.emptyBar.setVisibility(View.VISIBLE);
            }
            else {
                holder.marketBar.setVisibility(View.VISIBLE);
                holder.noRunner.setVisibility(View.GONE);

                // 0: SP selected, 1: odd selected, 2: both selected
                int betState = betSlipController.isBetExistSP(currentEvent.getId());

                // A price string of "null" means only SP can be bet, so SP takes the single
                // full-width shape and the price button is hidden. Otherwise SP and price sit side
                // by side as left and right halves. Example: betState 2 highlights both halves,
                // while betState 1 highlights only the price half.
                if (currentEvent.getEventPriceString().equals("null")) {
                    holder.SP.setBackgroundDrawable(betState == 0 || betState == 2 ? oddSelectedMiddle : oddMiddle);
                    holder.odd.setVisibility(View.GONE);
                }
                else {
                    holder.SP.setBackgroundDrawable(betState == 0 || betState == 2 ? oddSelectedLeft : oddLeft);

                    holder.odd.setVisibility(View.VISIBLE);
                    holder.odd.setText(currentEvent.getEventPriceString());
                    holder.odd.setBackgroundDrawable(betState == 1 || betState == 2 ? oddSelectedRight : oddRight);
                }
            }

            // All four badges start hidden, so only stats present on the horse become visible.
            holder.raceHistoryStat0.setVisibility(View.GONE);
            holder.raceHistoryStat1.setVisibility(View.GONE);
            holder.raceHistoryStat2.setVisibility(View.GONE);
            holder.raceHistoryStat3.setVisibility(View.GONE);

            boolean hasCourseAndDistance = false;
            RaceHistoryStat[] raceHistoryStatArr = horse.getRaceHistoryStat();
            if (raceHistoryStatArr != null) {
                // Each stat type reveals its own badge; an unrecognised type falls back to the
                // first (course) badge.
                for (RaceHistoryStat raceHistoryStat : raceHistoryStatArr) {
                    switch (raceHistoryStat.get_type()) {
                        case RACE_HISTORY_STAT_COURSE:
                            holder.raceHistoryStat0.setVisibility(View.VISIBLE);
                            break;
                        case RACE_HISTORY_STAT_DISTANCE:
                            holder.raceHistoryStat1.setVisibility(View.VISIBLE);
                            break;
                        case RACE_HISTORY_STAT_COURSE_DISTANCE:
                            hasCourseAndDistance = true;
                            holder.raceHistoryStat2.setVisibility(View.VISIBLE);
                            break;
                        case RACE_HISTORY_STAT_BEATEN_FAVOURITE:
                            holder.raceHistoryStat3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.raceHistoryStat0.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // A combined course-and-distance stat supersedes the separate course and distance
            // badges, so those two are hidden again after the loop, whatever order the stats came
            // in.
            if (hasCourseAndDistance) {
                holder.raceHistoryStat0.setVisibility(View.GONE);
                holder.raceHistoryStat1.setVisibility(View.GONE);
            }

            holder.age.setText(horse.getAge().get_years());
            // Spaces become hyphens, e.g. "9 7" is shown as "9-7".
            holder.weight.setText(horse.getWeight().get_text().replace(' ', '-'));
            holder.trainerAndJockey.setText(horse.getTrainer().get_name()
                    .concat(" / ")
                    .concat(horse.getJockey().get_name()));

            // The silk image URL is the dated base folder plus the horse's file name.
            ImageCacher.loadImage(getContext(), holder.jockeyColours,
                    JOCKEY_COLOURS_URI + horse.getJockeyColours().get_filename());
        }
        else {
            // No horse details exist for this event, so the short row is used, whose SP button
            // toggles a plain bet in the slip.
            view = inflater.inflate(R.layout.type_game_horse_race_item_aux, parent, false);
            view.setTag(new ViewHolderAux(view));
            ViewHolderAux holder = (ViewHolderAux) view.getTag();

            holder.title.setText(currentEvent.getName());
            holder.SP.setTag(currentEvent);
            // Highlighted when the slip already holds any bet for this event id.
            holder.SP.setBackgroundDrawable(betSlipController.isBetExist(currentEvent.getId())
                    ? oddSelectedMiddle : oddMiddle);
        }

        return view;
    }

    /**
     * Binds the full runner row and owns the click handler shared by its SP and price buttons.
     */
    private class ViewHolderMain {
        TextView cloth;
        TextView drawn;
        TextView name;
        TextView lastRunDays;
        TextView raceHistoryStat0;
        TextView raceHistoryStat1;
        TextView raceHistoryStat2;
        TextView raceHistoryStat3;
        TextView age;
        TextView weight;
        TextView formFigures;
        ImageView jockeyColours;
        TextView trainerAndJockey;
        TextView jockeyAllowance;

        View emptyBar;
        View noRunner;
        View marketBar;
        TextView SP;
        TextView odd;

        public ViewHolderMain(View convertView) {
            cloth = (TextView) convertView.findViewById(R.id.horse_cloth);
            drawn = (TextView) convertView.findViewById(R.id.horse_drawn);
            name = (TextView) convertView.findViewById(R.id.horse_race_horse_name);
            lastRunDays = (TextView) convertView.findViewById(R.id.horse_last_run_days);
            raceHistoryStat0 = (TextView) convertView.findViewById(R.id.horse_race_history_stat0);
            raceHistoryStat1 = (TextView) convertView.findViewById(R.id.horse_race_history_stat1);
            raceHistoryStat2 = (TextView) convertView.findViewById(R.id.horse_race_history_stat2);
            raceHistoryStat3 = (TextView) convertView.findViewById(R.id.horse_race_history_stat3);
            age = (TextView) convertView.findViewById(R.id.horse_age);
            weight = (TextView) convertView.findViewById(R.id.horse_weight);
            formFigures = (TextView) convertView.findViewById(R.id.horse_form_figures);
            jockeyColours = (ImageView) convertView.findViewById(R.id.horse_jockey_colours);
            trainerAndJockey = (TextView) convertView.findViewById(R.id.horse_trainer_and_jockey);
            jockeyAllowance = (TextView) convertView.findViewById(R.id.horse_jockey_allowance);

            emptyBar = convertView.findViewById(R.id.horse_empty_bar);
            noRunner = convertView.findViewById(R.id.horse_no_runner);
            marketBar = convertView.findViewById(R.id.horse_marketbar);
            SP = (TextView) convertView.findViewById(R.id.horse_sp);
            odd = (TextView) convertView.findViewById(R.id.horse_odd);
            SP.setOnClickListener(mOnClickListener);
            odd.setOnClickListener(mOnClickListener);
        }

        /**
         * Toggles bets from the SP or price button, using the slip's state for this event. With
         * quick bet on, the tap places a bet at once with the stored stake parsed as a float, and
         * no background changes. Otherwise state -1 (no bet yet) adds the tapped kind; state 0 (SP
         * held) removes SP and, if price was tapped, adds the price bet instead; any other state
         * removes the price bet. Backgrounds are changed directly on this row's views.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = (Event) marketBar.getTag();
                String eventId = event.getId();
                int id = v.getId();
                boolean hasNoPrice = event.getEventPriceString().equals("null");
                int betState = betSlipController.isBetExistSP(eventId);

                if (DataController.isQuickBetChecked) {
                    betSlipController.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                }
                else {
                    if (-1 == betState) {
                        if (hasNoPrice) {
                            SP.setBackgroundDrawable(oddSelectedMiddle);
                            betSlipController.addBetSp(event, true);
                        }
                        else if (id == R.id.horse_sp) {
                            SP.setBackgroundDrawable(oddSelectedLeft);
                            betSlipController.addBetSp(event, true);
                        }
                        else {
                            odd.setBackgroundDrawable(oddSelectedRight);
                            betSlipController.addBetSp(event, false);
                        }
                    }
                    else if (0 == betState) {
                        betSlipController.removeBetSp(event, true);
                        if (hasNoPrice) {
                            SP.setBackgroundDrawable(oddMiddle);
                        }
                        else {
                            SP.setBackgroundDrawable(oddLeft);
                            if (id == R.id.horse_odd) {
                                odd.setBackgroundDrawable(oddSelectedRight);
                                betSlipController.addBetSp(event, false);
                            }
                        }
                    }
                    else {
                        // States 1 and 2 both land here. The price bet is removed first, and the
                        // SP background is touched only when SP was tapped or there is no price.
                        betSlipController.removeBetSp(event, false);
                        if (hasNoPrice) {
                            SP.setBackgroundDrawable(oddSelectedMiddle);
                            betSlipController.addBetSp(event, true);
                        }
                        else {
                            odd.setBackgroundDrawable(oddRight);
                            if (id == R.id.horse_sp) {
                                SP.setBackgroundDrawable(oddSelectedLeft);
                                betSlipController.addBetSp(event, true);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Binds the short row: a title and one SP button.
     */
    private class ViewHolderAux {
        TextView title;
        TextView SP;

        public ViewHolderAux(View convertView) {
            title = (TextView) convertView.findViewById(R.id.horse_aux_title);
            SP = (TextView) convertView.findViewById(R.id.horse_aux_sp);
            SP.setOnClickListener(mOnClickListener);
        }

        /**
         * With quick bet off, a tap toggles: if no bet exists for this id, an SP bet is added and
         * the button highlighted; if one exists, it is removed with removeBet and the highlight
         * cleared. With quick bet on, a bet is placed immediately at the stored stake.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = (Event) SP.getTag();
                String eventId = event.getId();

                if (!DataController.isQuickBetChecked) {
                    if (!betSlipController.isBetExist(eventId)) {
                        v.setBackgroundDrawable(oddSelectedMiddle);
                        betSlipController.addBetSp(event, true);
                    }
                    else {
                        v.setBackgroundDrawable(oddMiddle);
                        betSlipController.removeBet(event);
                    }
                }
                else {
                    betSlipController.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                }
            }
        };
    }
}
