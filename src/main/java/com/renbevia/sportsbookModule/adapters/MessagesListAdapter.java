/*
 * Binds a list of Message entries to rows in either inbox or sent mode, chosen once by the
 * constructor flag. getView reuses recycled rows through a ViewHolder kept in the row tag. It then
 * sets the status indicator, fills subject, date, HTML body and site name, and attaches a click
 * that opens ReadMessageActivity with the row position and mode. Row count and items come from
 * messagesList, which setMessagesList can replace. The vHolder and background fields are shared
 * and are overwritten by every bind and by click handlers.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.ReadMessageActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.List;

public class MessagesListAdapter extends ArrayAdapter<Message> {

    private LayoutInflater inflater;
    /**
     * List read by getCount and getItem. setMessagesList only swaps this reference; nothing here
     * calls notifyDataSetChanged.
     */
    private List<Message> messagesList;
    private Activity context;
    /**
     * True selects inbox mode: the status indicator is shown, the bottom view is hidden and the
     * inbox title is passed on click. False selects sent mode.
     */
    private boolean isFromInbox;
    private final DataController dataController = DataController.getInstance();
    private GradientDrawable background;
    /**
     * The accent color marks an unread inbox message; the passive color on the next line marks a
     * read one.
     */
    private int statusActiveColor;
    private int statusPassivelColor;
    private Resources resources;
    /**
     * Holder of whichever row was bound last; each getView call overwrites it.
     */
    private ViewHolder vHolder;

    public MessagesListAdapter(List<Message> messagesList, Activity activity,
                               boolean isFromInbox) {

        // The list is also handed to ArrayAdapter, but getCount and getItem are overridden to read
        // messagesList instead.
        super(activity, R.layout.fragment_messages, messagesList);
        this.context = activity;
        this.messagesList = messagesList;
        this.isFromInbox = isFromInbox;
        resources = DataController.getResources();
        statusActiveColor = resources.getColor(R.color.accent);
        statusPassivelColor = resources.getColor(R.color.message_passive_color);
        inflater = context.getLayoutInflater();

    }


    public void setMessagesList(List<Message> messagesList) {
        this.messagesList = messagesList;
    }

    @Override
    public int getCount() {
        return messagesList.size();
    }

    @Override
    public Message getItem(int position) {
        return messagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message currentItem = getItem(position);
        // The first use of a row inflates it and caches its child views in the tag; recycled rows
        // skip these lookups.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.messages_list_item_view, null);
            vHolder.statusTextView = (TextView) convertView.findViewById(R.id.status_text_view);
            vHolder.statusImageView = (ImageView) convertView.findViewById(R.id.status_image_view);
            vHolder.inboxMsgGroupTitleText = (TextView) convertView.findViewById(R.id.message_title);
            vHolder.inboxMsgGroupDataText = (TextView) convertView.findViewById(R.id.message_date);
            vHolder.inboxMsgGroupSubjectText = (TextView) convertView.findViewById(R.id.message_subject);
            vHolder.inboxMsgCroupContentText = (TextView) convertView.findViewById(R.id.message_content);
            vHolder.mainLayout = (com.rey.material.widget.TextView) convertView.findViewById(R.id.main_view);
            vHolder.bottomView = convertView.findViewById(R.id.item_bottom_view);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Reads this row's status dot drawable; the cast requires the layout to give the dot a
        // GradientDrawable background.
        background = (GradientDrawable) vHolder.statusImageView.getBackground();
        if (isFromInbox) {
            // A null read state gives the message neither the read nor the unread color; within
            // this branch only info messages get the info icon in place of the dot.
            if (currentItem.getChecked() == null) {
                currentItem.setChecked(null);
                if (currentItem.isInfo()) {
                    vHolder.statusImageView.setVisibility(View.INVISIBLE);
                    vHolder.statusTextView.setVisibility(View.VISIBLE);
                    IconsUtils.setIcon(vHolder.statusTextView, DataController.iconsConteyner.icon_iconset_info_bg, IconsTypeEnum.icon_iconset_info_bg);
                }
            } else {
                vHolder.statusTextView.setVisibility(View.GONE);
                vHolder.statusImageView.setVisibility(View.VISIBLE);
                // Read messages get the passive color and unread ones the accent color, so a
                // recycled dot is recolored here in both cases.
                if (currentItem.isChecked()) {
                    background.setColor(statusPassivelColor);
                } else {
                    background.setColor(statusActiveColor);
                }

            }
            vHolder.bottomView.setVisibility(View.GONE);
        } else {
            vHolder.statusTextView.setVisibility(View.GONE);
            vHolder.statusImageView.setVisibility(View.GONE);
            vHolder.bottomView.setVisibility(View.VISIBLE);
        }

        // An exception in any step below is printed and skips the remaining steps; the view is
        // still returned.
        try {
            vHolder.inboxMsgGroupSubjectText.setText(currentItem.getSubject());
            vHolder.inboxMsgGroupDataText.setText(currentItem.getDateFull());
            // The body is parsed as HTML, so its markup shows as styled text rather than raw tags.
            vHolder.inboxMsgCroupContentText.setText(Html.fromHtml(currentItem.getBody()));
            final View finalConvertView = convertView;
            // The listener is attached again on every bind, so it captures this row's position and
            // message rather than those of the row the view showed before.
            vHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReadMessageActivity.class);
                    intent.putExtra("ItemPosition", position);
                    intent.putExtra("isFromInbox", isFromInbox);
                    if (isFromInbox) {
                        intent.putExtra("FragmentTitle", resources.getString(R.string.inbox));
                        // Tapping an unread, non-info inbox message turns its dot to the passive
                        // color at once; the message's own read state is not changed here.
                        if (!currentItem.isInfo() && !currentItem.isChecked()) {
                            // Looked up from this row's view because vHolder is a shared field
                            // that may by now belong to another row.
                            ImageView statusImageView = (ImageView) finalConvertView.findViewById(R.id.status_image_view);
                            background = (GradientDrawable) statusImageView.getBackground();
                            background.setColor(statusPassivelColor);
                        }
                    } else {
                        intent.putExtra("FragmentTitle", resources.getString(R.string.sent));
                    }
                    context.startActivity(intent);
                }
            });
        // Every row shows the site name from the app config as its title.
        vHolder.inboxMsgGroupTitleText.setText(DataController.getInstance().getAppConfig().getMain().getSiteName());
        }  catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        private TextView statusTextView;
        private ImageView statusImageView;
        private TextView inboxMsgGroupSubjectText;
        private TextView inboxMsgGroupDataText;
        private TextView inboxMsgCroupContentText;
        private TextView inboxMsgGroupTitleText;
        public com.rey.material.widget.TextView mainLayout;
        public View bottomView;
    }
}
