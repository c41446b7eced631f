/*
 * Checks the help screens served by the CMS, each opened from the drawer of the launched main
 * activity. Each list screen is a FaqAndRulesActivity whose rows are read through one text view.
 * Clicking a section row opens another FaqAndRulesActivity, and clicking a question opens a
 * CmsItemDetailsActivity, whose action-bar title is polled before its content is read. Two tests
 * force a failure, by stopping the server or by switching to a language the CMS has no pages for,
 * and expect the service-fault warning with the progress bar hidden.
 */
package com.renbevia.sportsbookModule;

import static com.renbevia.sportsbookModule.AppRun.next;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The help pages of the CMS: FAQ, rules and copyright from the drawer, and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    /**
     * A row's text is read from this single view, so a row is compared by its title alone.
     */
    private static final int[] ROW = {R.id.info_child_name};

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    /**
     * The row is found by its shown text in the questions list, so tests click by title without
     * depending on row positions; the click goes to the name view inside the row.
     */
    private static void clickRow(AppCompatActivity list, String title) {
        AppRun.row((ViewGroup) list.findViewById(R.id.questions_list_view), title, ROW)
                .findViewById(R.id.info_child_name).performClick();
    }

    private static void expectPage(final CmsItemDetailsActivity page, final String title, String content)
            throws Exception {
        // The details page fills in asynchronously, so the test polls until the action bar shows
        // the expected title before it reads the content; the content is trimmed of surrounding
        // whitespace before it is compared.
        AppRun.idleUntil("the page " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.equals(page.getSupportActionBar().getTitle());
            }
        });
        assertEquals(content, ((TextView) page.findViewById(R.id.cms_item_content)).getText().toString().trim());
    }

    @Test
    public void faqListsItsSectionsTheirQuestionsAndAnAnswer() throws Exception {
        AppRun.clickMenu(main, "FAQ");
        FaqAndRulesActivity faq = next(main, FaqAndRulesActivity.class);
        // The top FAQ level lists sections; "Account" opens a second FaqAndRulesActivity listing
        // that section's questions.
        AppRun.expectRows(faq, R.id.questions_list_view, ROW, "Account", "Betting", "Deposits", "Contact us");
        assertEquals("FAQ", faq.getSupportActionBar().getTitle());

        clickRow(faq, "Account");
        FaqAndRulesActivity account = next(faq, FaqAndRulesActivity.class);
        AppRun.expectRows(account, R.id.questions_list_view, ROW, "How do I register?", "How do I change my password?");

        clickRow(account, "How do I change my password?");
        expectPage(next(account, CmsItemDetailsActivity.class), "How do I change my password?",
                "Open My account and choose Change password.");
    }

    @Test
    public void rulesLeaveOutTheTermsWhichTheRegistrationLinkOpens() throws Exception {
        AppRun.clickMenu(main, "Rules");
        FaqAndRulesActivity rules = next(main, FaqAndRulesActivity.class);
        AppRun.expectRows(rules, R.id.questions_list_view, ROW, "General rules", "Soccer");

        // The rules list above does not include the terms, so the terms page is opened through the
        // view controller; it still appears as a CmsItemDetailsActivity started on top of the
        // rules screen.
        ViewController.getViewController().startTermsAndConditionsActivity();
        expectPage(next(rules, CmsItemDetailsActivity.class), "Terms and Conditions",
                "You must be 18 or older to open an account.\n\nOne account per person.");
    }

    @Test
    public void anUnreachableCmsShowsTheServiceFault() throws Exception {
        // With the server stopped the CMS request fails; the list screen must still hide its
        // progress bar and show the service-fault text.
        AppRun.stopServer();
        AppRun.clickMenu(main, "Copyright");
        final FaqAndRulesActivity copyright = next(main, FaqAndRulesActivity.class);
        assertEquals(main.getString(R.string.service_fault), AppRun.warning(copyright));
        assertEquals(View.GONE, copyright.findViewById(R.id.activity_faq_progressbar).getVisibility());
    }

    @Test
    public void aPageTheCmsLacksShowsTheServiceFault() throws Exception {
        // The current language is saved so that both the loop and the finally block can restore
        // it; otherwise a failed assertion would leave Turkish in the shared app settings for
        // later tests.
        LanguageTypes language = DataController.appSettings.getCurrentLanguageType();
        try {
            for (String item : new String[]{"FAQ", "Rules", "Copyright"}) {
                AppRun.clickMenu(main, item);
                // the CMS has no Turkish pages, so it answers 404 and no page
                DataController.appSettings.setCurrentLanguageType(LanguageTypes.TUR);
                FaqAndRulesActivity page = next(main, FaqAndRulesActivity.class);
                // Each assertion carries the item name as its message, so a failure shows which of
                // the three menu entries broke.
                assertEquals(item, main.getString(R.string.service_fault), AppRun.warning(page));
                assertEquals(item, View.GONE, page.findViewById(R.id.activity_faq_progressbar).getVisibility());
                // Restoring inside the loop lets the next entry's menu click run with the original
                // language.
                DataController.appSettings.setCurrentLanguageType(language);
            }
        } finally {
            DataController.appSettings.setCurrentLanguageType(language);
        }
    }
}
