/*
 * An expandable RecyclerView adapter that shows cities as parent rows, each opening to its branch
 * rows, with a header row carrying text from the BetshopCities object and a footer row with
 * nothing bound. The base ExpandableRecyclerAdapter drives creation and binding. Each create
 * method inflates one layout and wraps it in the matching holder. Each bind method casts the list
 * item to the city or branch type and passes it to that holder's bind. Branch choice goes through
 * the static lastSelectedBranch: a tap clears the previous branch's flag, toggles the tapped one,
 * reports it to the hosting activity and rebinds all rows, so radio buttons and text colours
 * follow each branch's isSelected flag.
 */
package com.renbevia.sportsbookModule.adapters;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetshopChild;
import com.renbevia.sportsbookModule.entities.BetshopCities;
import com.renbevia.sportsbookModule.entities.BetshopCity;
import com.renbevia.sportsbookModule.thirdviews.Adapter.ExpandableRecyclerAdapter;
import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ParentViewHolder;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class BetShopListAdapter
        extends ExpandableRecyclerAdapter<BetShopListAdapter.CityViewHolder, BetShopListAdapter.ShopViewHolder, BetShopListAdapter.HeaderViewHolder,
        BetShopListAdapter.FooterViewHolder> {
    /**
     * Static, so the last tapped branch is shared by every instance of this adapter and outlives
     * any one of them; the first tap in a new adapter still clears the flag on a branch stored by
     * an earlier one.
     */
    private static BetshopChild lastSelectedBranch;
    private final BetshopCities betshopCities;
    private LayoutInflater mInflator;
    private RadioButton lastActiveRadioButton;
    /**
     * Kept as the concrete activity type because branch taps call its makeSelection.
     */
    private WithdrawFromBranchesActivity context;
    private int textLight;
    private int textDark;

    public BetShopListAdapter(WithdrawFromBranchesActivity context, @NonNull List<? extends ParentListItem> parentItemList, BetshopCities betshopCities) {
        super(parentItemList);
        this.betshopCities = betshopCities;
        mInflator = LayoutInflater.from(context);
        this.context = context;
        // Resolved once so each branch bind only sets a stored int: textLight marks the selected
        // branch and textDark the others.
        textLight = context.getResources().getColor(R.color.text_light);
        textDark = context.getResources().getColor(R.color.text_dark);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(ViewGroup viewGroup) {
        View footerView = mInflator.inflate(R.layout.bet_shop_footer_view, viewGroup, false);
        return new FooterViewHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup) {
        View headerView = mInflator.inflate(R.layout.bet_shop_header_view, viewGroup, false);
        return new HeaderViewHolder(headerView);
    }


    @Override
    public CityViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View cityView = mInflator.inflate(R.layout.betshop_city_view, parentViewGroup, false);
        return new CityViewHolder(cityView);
    }

    @Override
    public ShopViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View branchView = mInflator.inflate(R.layout.betshop_branch_view, childViewGroup, false);
        return new ShopViewHolder(branchView);
    }

    @Override
    public void onBindParentViewHolder(CityViewHolder cityViewHolder, int position, ParentListItem parentListItem) {
        // The cast requires every parent item passed to the constructor to be a BetshopCity; any
        // other ParentListItem throws ClassCastException here.
        BetshopCity city = (BetshopCity) parentListItem;
        cityViewHolder.bind(city);
    }

    @Override
    public void onBindChildViewHolder(ShopViewHolder shopViewHolder, int position, Object childListItem) {
        // Child items likewise must be BetshopChild objects or this cast throws.
        BetshopChild branch = (BetshopChild) childListItem;
        shopViewHolder.bind(branch);
    }


    /**
     * The footer layout has no data, so there is nothing to bind.
     */
    @Override
    public void onBindFooterViewHolder(FooterViewHolder footerViewHolder, int position) {
    }


    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        headerViewHolder.bind(betshopCities.getHeaderText());
    }

    public class HeaderViewHolder extends HeaderViewHolderParent {
        private final TextView titleText;

        public HeaderViewHolder(View headerView) {
            super(headerView);

            titleText = (TextView) itemView.findViewById(R.id.hader_text_title);
        }


        @Override
        public void bind(String headerText) {
            titleText.setText(headerText);
        }
    }


    public class FooterViewHolder extends FooterViewHolderParent {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    /**
     * City row holder showing the name and an arrow glyph that is turned 180 degrees while the
     * city is expanded.
     */
    public class CityViewHolder extends ParentViewHolder {
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private final TextView mArrowExpandImageView;
        private TextView mCityNameTextView;

        public CityViewHolder(View itemView) {
            super(itemView);
            mCityNameTextView = (TextView) itemView.findViewById(R.id.recipe_textview);
            mArrowExpandImageView = (TextView) itemView.findViewById(R.id.arrow_expand_text_iew);
            IconsUtils.setIcon(mArrowExpandImageView, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        }

        public void bind(BetshopCity city) {
            mCityNameTextView.setText(city.getName());
        }


        /**
         * Sets the arrow angle at once, without animation; setRotation only exists from API 11,
         * hence the version check and the NewApi suppression.
         */
        @SuppressLint("NewApi")
        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (expanded) {
                    mArrowExpandImageView.setRotation(ROTATED_POSITION);
                } else {
                    mArrowExpandImageView.setRotation(INITIAL_POSITION);
                }
            }
        }

        /**
         * Plays a 200 ms half turn about the arrow's centre (pivot 0.5 of its own width and
         * height). With true it runs from 180 to 0 degrees; with false from -180 to 0, the same
         * half turn in the opposite direction. The animation is drawn on top of the rotation that
         * setExpanded sets.
         */
        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotateAnimation;
                if (expanded) {
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }

                rotateAnimation.setDuration(200);
                // Keeps the end frame of the animation after it finishes instead of snapping back
                // to the start angle.
                rotateAnimation.setFillAfter(true);
                mArrowExpandImageView.startAnimation(rotateAnimation);
            }
        }

    }

    public class ShopViewHolder extends ChildViewHolder {
        // tag key under which the row's radio button is stored
        private int RADIO = -8;

        private TextView mAddressTextView;
        private TextView selectionTextView;
        private RadioButton currentRadioButton;

        public ShopViewHolder(View itemView) {
            super(itemView);
            mAddressTextView = (TextView) itemView.findViewById(R.id.ingredient_text_view);
            selectionTextView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.selection_text_view);
            currentRadioButton = (RadioButton) itemView.findViewById(R.id.address_radio);

        }

        /**
         * The branch and this row's radio button are stored as tags on the clickable text view, so
         * the listener reads both back from the view it is given.
         */
        public void bind(BetshopChild branch) {
            mAddressTextView.setText(branch.getAddress());
            selectionTextView.setTag(branch);
            selectionTextView.setTag(RADIO, currentRadioButton);
            selectionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BetshopChild newBetshop = (BetshopChild) v.getTag();
                    RadioButton newRadio = (RadioButton) v.getTag(RADIO);

                    // Clearing the old flag first keeps at most one branch flagged. Tapping the
                    // branch already selected clears it here and the toggle below sets it again,
                    // so it stays selected.
                    if (lastSelectedBranch != null) {
                        lastSelectedBranch.setIsSelected(false);
                    }
                    newBetshop.setIsSelected(!newBetshop.isSelected());
                    // This direct toggle is only interim: the rebind below resets the radio from
                    // isSelected. In the same-branch case above the radio flips to unchecked, then
                    // is checked again on rebind.
                    newRadio.setChecked(newRadio.isChecked() ? false : true);
                    lastSelectedBranch = newBetshop;
                    context.makeSelection(lastSelectedBranch);
                    // A full rebind is what unchecks the previous branch's radio and restores its
                    // dark text colour.
                    notifyDataSetChanged();
                }
            });

            // Row state is set from the model flag on every bind because holders are recycled
            // across branches.
            if (branch.isSelected()) {
                mAddressTextView.setTextColor(textLight);
                currentRadioButton.setChecked(true);
            } else {
                mAddressTextView.setTextColor(textDark);
                currentRadioButton.setChecked(false);
            }
        }
    }
}
