/*
 * Shows one message per ViewPager page, with its subject, formatted time and HTML body.
 * instantiateItem inflates each page, fills the text views and loads the body into a WebView
 * wrapped in a minimal HTML document; destroyItem removes the page again.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;

import java.util.List;

public class FullScreenMessageAdapter extends PagerAdapter {

    private Activity activity;
    private List<Message> messagesList;
    private LayoutInflater inflater;
    private TextView msgDisplayDate;
    /**
     * Like msgDisplayDate, this refers only to the page built most recently.
     */
    private WebView msgDisplayBody;


    @Override
    public int getCount() {
        return messagesList.size();
    }

    public FullScreenMessageAdapter(Activity activity, List<Message> messagesList) {
        this.activity = activity;
        this.messagesList = messagesList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page roots must be RelativeLayouts, or this cast throws ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the container but without attaching gives the page the container's layout
        // params; the page is added to the pager by hand below.
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_message, container, false);
        TextView msgDisplaySubject = (TextView) viewLayout.findViewById(R.id.msg_subject);
        msgDisplayDate = (TextView) viewLayout.findViewById(R.id.msg_date);
        msgDisplayBody = (WebView) viewLayout.findViewById(R.id.msg_body);
        // A transparent background lets the page background show behind the light body text that
        // the CSS sets.
        msgDisplayBody.setBackgroundColor(Color.TRANSPARENT);
        msgDisplaySubject.setText(messagesList.get(position).getSubject());
        msgDisplayDate.setText(messagesList.get(position).getFormattedTime());
        msgDisplayBody.getSettings().setJavaScriptEnabled(true);
        // The message body is inserted as raw HTML inside the body tag, so its markup is rendered
        // rather than escaped.
        String text = "<html><head>"
                + "<style type=\"text/css\">body{color: #c2c5cd;}"
                + "</style></head>"
                + "<body>"
                + messagesList.get(position).getBody()
                + "</body></html>";

        // No base or history URL is given, and utf-8 is declared so that non-ASCII text in the
        // body decodes correctly.
        msgDisplayBody.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
