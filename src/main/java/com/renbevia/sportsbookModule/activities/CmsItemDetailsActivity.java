package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.ICopyRightGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.JacksonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shows one CMS page, its title and its HTML content: the page at "ITEM_POSITION" of the list
 * DataController keeps for "ITEM_TYPE", or, given "ITEM_SLUG", the page of that slug from the CMS.
 */
public class CmsItemDetailsActivity extends AppCompatActivity {

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        contentView = (TextView) findViewById(R.id.cms_item_content);
        setSupportActionBar(toolbar);
        // The up arrow enabled below closes this screen instead of navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bund = getIntent().getExtras();
        String slug = bund.getString("ITEM_SLUG");
        // A slug takes priority over the type and position extras. The page then arrives
        // asynchronously, so onCreate returns with no content set.
        if (slug != null) {
            getPage(slug);
            return;
        }
        List<PageChildren> list = null;
        switch ((CmsItemTypes) bund.get("ITEM_TYPE")) {
            case FAQ:
                list = DataController.getInstance().getFAQList();
                break;
            case RULES:
                list = DataController.getInstance().getRulesList();
                break;
            case COPYRIGHT:
                list = DataController.getInstance().getCopyrightList();
                break;
        }
        // Bundle.getInt gives 0 when ITEM_POSITION is absent, so the first page of the list is
        // shown.
        showPage(list.get(bund.getInt("ITEM_POSITION")));
    }

    private void showPage(PageChildren page) {
        getSupportActionBar().setTitle(page.getTitle());
        // The content is HTML and is rendered as styled text, not shown as markup.
        contentView.setText(Html.fromHtml(page.getContent()));
    }

    private void getPage(String slug) {
        NetworkConstants constants = DataController.getInstance().getNetworkConstants();
        // A new Retrofit client is built for each fetch, with Jackson converting the reply body
        // into a CMSItem.
        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        retrofitClient.create(ICopyRightGetter.class).getJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), slug).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Response<CMSItem> response, Retrofit retrofit) {
                // A reply whose body or page is null is handled like a network failure, so both
                // cases end in the same dialog.
                if (response.body() != null && response.body().getPage() != null) {
                    showPage(response.body().getPage());
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is never read, which is why the null passed from onResponse is
                // enough.
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}
