package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.CmsItemListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.IAccountRulesGetter;
import com.renbevia.sportsbookModule.interfaces.ICopyRightGetter;
import com.renbevia.sportsbookModule.interfaces.IFAQGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements all logic to collect FAQ & Rules.
 */
public class FaqAndRulesActivity extends AppCompatActivity {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    public final static String TAG = FaqAndRulesActivity.class.getSimpleName();

    /**
     * Created on the first non-empty initView and kept, so later calls only swap its list.
     */
    private CmsItemListAdapter questionListAdapter;

    /**
     * Stays true when the intent has no extras; true means fetch from the CMS, false means reuse
     * the lists stored in DataController.
     */
    private boolean isFirstTime = true;

    private ListView questionsListView;

    private ProgressBar mProgressBar;

    /**
     * Supplies hosts, language, slugs and query flags for every CMS request; it must be set before
     * any fetch method runs, because each one reads it while building its client and call.
     */
    private NetworkConstants constants;

    /**
     * Chooses the fetch method, the DataController list that is read and written, and the mode
     * handed to the adapter; it is set only from the extras.
     */
    private CmsItemTypes itemType;

    private String title;

    /**
     * Held so that getDelegate hands back the same instance on every call.
     */
    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_and_rules);

        mProgressBar = (ProgressBar) findViewById(R.id.activity_faq_progressbar);
        questionsListView = ((ListView) findViewById(R.id.questions_list_view));
        constants = DataController.getInstance().getNetworkConstants();
        Bundle bund = getIntent().getExtras();

        if (bund != null) {
            // When extras exist they must carry IS_FIRST_TIME, since casting to Boolean and
            // unboxing a missing value throws.
            isFirstTime = (Boolean) bund.get("IS_FIRST_TIME");
            title = (String) bund.get("ITEM_TITLE");
            itemType = (CmsItemTypes) bund.get("ITEM_TYPE");
        }

        // First entry loads content asynchronously and fills the list when the response arrives;
        // other entries fill it synchronously from stored lists.
        if (isFirstTime) {
            switch (itemType) {
                case FAQ: {
                    getFAQInfo();
                    break;
                }
                case RULES: {
                    getRules();
                    break;
                }
                case COPYRIGHT: {
                    getCopyrightInfo();
                    break;
                }
            }
        } else {
            // These lists were stored by an earlier initView for the same type; a null or empty
            // one leaves the list view with no adapter.
            switch (itemType) {
                case FAQ: {
                    initView(DataController.getInstance().getFAQChildOfChildList());
                    break;
                }
                case RULES: {
                    initView(DataController.getInstance().getRulseChildList());
                    break;
                }
                case COPYRIGHT: {
                    initView(DataController.getInstance().getCopyrightChildList());
                    break;
                }
            }
        }
        // The title from the extras is applied here, after the content load has started.
        initToolBar();

        ViewController.getViewController().setFAQActivity(this);
    }

    private void getCopyrightInfo() {

        OkHttpClient client = new OkHttpClient();
        // Added as a network interceptor, so it rewrites the Cache-Control header of responses
        // from the server before OkHttp decides whether to store them.
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        // 1048576 bytes is 1024 × 1024, that is 1 MiB.
        final int cacheSize = 1048576;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        client.setCache(cache);

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        // The progress bar is shown before the call is queued. It is hidden only by onCompleted or
        // onFailure (which a body that cannot be read also reaches), so a null response leaves it
        // visible.
        mProgressBar.setVisibility(View.VISIBLE);
        ICopyRightGetter copyRightGetter = retrofitClient.create(ICopyRightGetter.class);
        Call<CMSItem> call = copyRightGetter.getJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(),
                constants.getLanguage(),
                constants.getCmsJson(),
                constants.getCmsSlugCopyright());
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {

                if (response == null) {

                    LogUtils.e(TAG, "Copyright response is null");

                } else {

                    LogUtils.v(TAG, "Copyright response received ");

                    // Writes the body to standard output as well as the log.
                    System.out.println("body: " + response.body());

                    // If the body (as on an error status) or its page is null, the call in just()
                    // throws here. The catch below then ends as a failure does, with the
                    // service-fault dialog.
                    try {
                        // just() evaluates its argument at once on the callback's thread, so a
                        // null body throws before subscribeOn has any effect. observeOn delivers
                        // onNext and onCompleted on the main thread, and the map passes the list
                        // through unchanged.
                        Observable
                                .just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> pageChildrens) {
                                        return pageChildrens;
                                    }
                                })
                                .subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onNext(List<PageChildren> pageChildrens) {
                                        initView(pageChildrens);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // onCompleted comes after onNext, so the list is already
                                        // bound when the progress bar hides.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Only logs; the progress bar stays visible and no dialog
                                        // is shown on this path.
                                        LogUtils.e(TAG, "Error while converting \"Copyright\" to java.text.Spanned: " + e.getMessage());
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Sends the exception to this callback's own onFailure, so a body that
                        // cannot be read ends with the same hidden progress bar and dialog as a
                        // network failure.
                        onFailure(e);
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, "Couldn't get Copyright JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                // The service-fault dialog is shown through the support fragment manager of this
                // activity.
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);

            }
        });
    }

    /**
     * Follows the same steps as getCopyrightInfo, but uses IFAQGetter and the FAQ slug, and its
     * results are stored as the FAQ list.
     */
    private void getFAQInfo() {

        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        final int cacheSize = 1048576;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        client.setCache(cache);

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        // Shown before queuing; it hides only on onCompleted or onFailure, so a null response
        // leaves it showing.
        mProgressBar.setVisibility(View.VISIBLE);
        IFAQGetter faqGetter = retrofitClient.create(IFAQGetter.class);
        Call<CMSItem> call = faqGetter.getFAQJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(),
                constants.getLanguage(),
                constants.getCmsJson(),
                constants.getCmsSlugFaq());
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {

                if (response == null) {

                    LogUtils.e(TAG, "FAQ response is null");

                } else {

                    LogUtils.v(TAG, "FAQ response received");

                    try {
                        // A null body or page throws NullPointerException inside just(). The catch
                        // below ends as a failure does: progress bar hidden, service-fault dialog.
                        Observable
                                .just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> pageChildrenList) {
                                        return pageChildrenList;
                                    }
                                })
                                .subscribe(new Observer<List<PageChildren>>() {

                                    @Override
                                    public void onNext(List<PageChildren> pageChildrenList) {
                                        initView(pageChildrenList);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"FAQ \" to java.text.Spanned: " + e.getMessage());
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e);
                    }

                }

            }

            @Override
            public void onFailure(Throwable t) {

                LogUtils.e(TAG, "Couldn't get FAQ JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);

            }
        });


    }

    /**
     * Follows the same steps as the other fetches, but uses IAccountRulesGetter. Its request
     * carries two more parameters, the children and exclude values from constants.
     */
    private void getRules() {

        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        final int cacheSize = 1048576;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        client.setCache(cache);

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        mProgressBar.setVisibility(View.VISIBLE);
        IAccountRulesGetter rulesGetter = retrofitClient.create(IAccountRulesGetter.class);
        // Beyond the usual host, SSL, language and JSON values, this call passes the rules slug
        // plus the children and exclude-rules settings.
        Call<CMSItem> call = rulesGetter.getRulesJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(),
                constants.getLanguage(),
                constants.getCmsJson(),
                constants.getCmsSlugRules(),
                constants.getCmsChildren(),
                constants.getCmsExcludeRules());
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {

                if (response == null) {

                    LogUtils.e(TAG, "Rules response is null");

                } else {

                    LogUtils.v(TAG, "Rules response received ");

                    try {
                        Observable
                                .just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> pageChildrens) {
                                        return pageChildrens;
                                    }
                                })
                                .subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onNext(List<PageChildren> pageChildrens) {
                                        initView(pageChildrens);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // The list has been bound by onNext before this hides the
                                        // progress bar.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Only logs; the progress bar stays visible.
                                        LogUtils.e(TAG, "Error while converting \"Rules\" to java.text.Spanned: " + e.getMessage());
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Routes the failure to onFailure for the standard cleanup and dialog.
                        onFailure(e);
                    }

                }

            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, "Couldn't get Rules JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }

    /**
     * Does nothing for a null or empty list, which keeps whatever the adapter showed before.
     * Otherwise it stores the list in DataController under itemType, so a later non-first entry
     * can render without a request, and then binds it. For example, a first FAQ fetch returning
     * five children calls setFAQList with those five and creates the adapter with them.
     */
    public void initView(List<PageChildren> pageChildrenList) {
        if (pageChildrenList != null && pageChildrenList.size() > 0) {
            switch (itemType) {
                case FAQ: {
                    DataController.getInstance().setFAQList(pageChildrenList);
                    break;
                }
                case RULES: {
                    DataController.getInstance().setRulesList(pageChildrenList);
                    break;
                }
                case COPYRIGHT: {
                    DataController.getInstance().setCopyrightList(pageChildrenList);
                    break;
                }
            }
            // The adapter's mode is fixed at creation from itemType; later calls replace only its
            // data.
            if (questionListAdapter == null) {
                questionListAdapter = new CmsItemListAdapter(pageChildrenList, this, itemType);
            } else {
                questionListAdapter.setInfoList(pageChildrenList);
            }
            // runOnUiThread runs this at once when already on the main thread and posts it
            // otherwise; the adapter is set again on every call before notifying.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    questionsListView.setAdapter(questionListAdapter);
                    questionListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The cast requires the toolbar's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // From API 19 the window flags are changed and the margins are left as they are; below
        // that the toolbar's margins are set to zero.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else
            params.setMargins(0, 0, 0, 0);
        // setStatusBarColor exists only from API 21, so older versions keep the default status bar
        // color.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        // Reassigns the params so the margin change takes effect.
        toolbar.setLayoutParams(params);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon closes the screen, like the back button.
                FaqAndRulesActivity.this.finish();
            }
        });
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            // title is null when the intent had no extras.
            mActionBar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so ViewController points at this activity again after returning
        // from another screen.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Created on the first call with no callback and returned on every later call.
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    /**
     * Rewrites Cache-Control on each response that comes from the network. While connected,
     * responses are marked fresh for 604800 seconds. Offline, they are marked only-if-cached with
     * a max-stale of 2419200 seconds. As an instance field it is built with the activity, so
     * getApplicationContext works when a response arrives.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            Response response;
            // Connectivity is checked after the response comes back, so the header choice reflects
            // the state at that moment.
            if (NetworkController.isConnected(getApplicationContext())) {
                // 604800 seconds is seven days of cache freshness.
                final int maxAge = 604800; //60 * 60 * 24 * 7;
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 2419200 seconds allows stale cached copies up to 28 days old.
                final int maxStale = 2419200; //60 * 60 * 24 * 28;
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    };
}
