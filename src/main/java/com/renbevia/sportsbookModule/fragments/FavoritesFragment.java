/*
 * Lists the user's favorite games in a swipe-menu list. Tapping a row opens that game through
 * SportsbookController. Swiping a row reveals one delete item, which removes the game from
 * DataController's favorites and from the adapter's list, then tells ViewController so that other
 * favorites views can update. The context is captured in onCreate, because the adapter and the
 * menu items built in onCreateView need it.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FavoriteListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;

public class FavoritesFragment extends Fragment {

    private FavoriteListAdapter mAdapter;
    private SwipeMenuListView favoritesListView;
    private SportsbookController sportsbookController;
    private LinearLayout.LayoutParams mLayoutParams;
    static final int MIN_DISTANCE = 100;
    private float x1;

    private float x2;
    private Context context;

    public static Fragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so the adapter and the swipe item built in onCreateView have a context.
        context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.favorites_fragment, container, false);
        mAdapter = new FavoriteListAdapter(context);
        sportsbookController = SportsbookController.getInstance();
        favoritesListView = (SwipeMenuListView) view.findViewById(R.id.favorites_list_view);
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // On every touch the list asks its ancestors not to intercept the gesture, so horizontal
        // swipes reach the swipe menu; returning false lets the list handle the event as usual.
        favoritesListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                favoritesListView.requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });


        // Builds a single menu item per row, which becomes index 0 in onMenuItemClick; it shows
        // the delete icon glyph with the icon typeface instead of text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                openItem.setTitleSize(25);
                // 90 dp converted to pixels, for example 180 px at density 2.0.
                openItem.setWidth(dp2px(90));
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_delete));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_delete);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));
                menu.addMenuItem(openItem);
            }
        };
        favoritesListView.setMenuCreator(creator);
        favoritesListView.setCloseInterpolator(new BounceInterpolator());

        favoritesListView.requestDisallowInterceptTouchEvent(true);

        favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list has no header, so position indexes the adapter's list directly.
                sportsbookController.navigateToSelectedGame(mAdapter.getFavoriteGamesList().get(position));
            }
        });

        favoritesListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:

                        // The id is read before the row is removed, because the removal on the
                        // next lines shifts positions.
                        String gameId = mAdapter.getFavoriteGamesList().get(position).getId();

                        // Removes the game from the stored favorites and from the adapter's own
                        // list, so both stay in step; ViewController then gets the id to update
                        // other favorites lists.
                        DataController.getInstance().removeFavoriteGameId(gameId);
                        mAdapter.getFavoriteGamesList().remove(position);
                        mAdapter.notifyDataSetChanged();
                        ViewController.getViewController().updateFavoritesLists(gameId);

                        break;
                    default:
                        break;
                }
                // Returning false lets the swipe list close the open menu after the click.
                return false;
            }
        });


        favoritesListView.setAdapter(mAdapter);

        ViewController.getViewController().setFavoritesFragment(this);
        return view;
    }

    /**
     * applyDimension scales by the display density, and the cast drops any fraction.
     */
    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,
                getResources().getDisplayMetrics());
    }

}
