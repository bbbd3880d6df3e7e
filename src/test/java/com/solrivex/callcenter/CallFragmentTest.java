/*
 * Covers the call-centre tab: the hot-article list, the category and search screens it opens, and
 * the call and chat buttons. callTab opens HomeActivity on the second toolbar tab and idles the
 * looper so the fragment is in place. Lists fill from the stub server, and each wait's count
 * matches the seed noted beside it. Clicks are checked through the intents the shadow activity
 * recorded. The article test goes further: it opens the started page and fetches its URL.
 */
package com.solrivex.callcenter;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.definewidget.ToolBar;
import com.solrivex.net.APIMannager;
import com.solrivex.personcenter.About2Activity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallFragmentTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Toolbar child 1 is the call-centre tab.
     */
    private static HomeActivity callTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ToolBar) activity.findViewById(R.id.home_toolbar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int rows(ListView list) {
        // Header and footer views count in the adapter, so they are subtracted. For example, 10
        // articles with one header and one footer give a count of 12 but 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aHotArticleOpensItsPage() throws Exception {
        HomeActivity activity = callTab();
        final ListView hot = (ListView) activity.findViewById(R.id.list_hottips);
        // seed: six articles are marked hot
        assertTrue(ServerRule.waitFor(() -> rows(hot) == 6));
        // The row is made by the adapter itself, and clicking it must still start the article
        // page.
        View first = hot.getAdapter().getView(0, null, hot);
        first.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(About2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("机票如何退票？", article.getStringExtra("bar_title"));
        // The page URL is tuijian_artice followed by the article id, here 101.
        assertEquals(APIMannager.tuijian_artice + "101", article.getStringExtra("Abouturl"));

        About2Activity page = Robolectric.buildActivity(About2Activity.class, article).setup().get();
        // findWebView searches the page's whole view tree, so this test does not depend on the
        // page's layout ids.
        WebView web = com.solrivex.home.HomeFragmentTest.findWebView(page.getWindow().getDecorView());
        assertEquals(APIMannager.tuijian_artice + "101", shadowOf(web).getLastLoadedUrl());
        // Fetching the URL directly checks that the stub serves the article's HTML with its title.
        try (InputStream in = new URL(APIMannager.tuijian_artice + "101").openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("机票如何退票？"));
        }
    }

    @Test
    public void aCategoryOpensItsPagedQuestionList() {
        HomeActivity activity = callTab();
        // tv_air must open category "41" under the title 机票问题.
        activity.findViewById(R.id.tv_air).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("机票问题", intent.getStringExtra("title"));
        assertEquals("41", intent.getStringExtra("data"));

        final QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        final ListView view = (ListView) list.findViewById(R.id.xlist_view);
        // seed: twelve articles in category 41, ten a page
        assertTrue(ServerRule.waitFor(() -> rows(view) == 10));
        // onLoadMore appends the remaining 2 of the 12 articles, and onRefresh goes back to the
        // first page only, so the rows go 10, 12, then 10.
        list.onLoadMore();
        assertTrue(ServerRule.waitFor(() -> rows(view) == 12));
        list.onRefresh();
        assertTrue(ServerRule.waitFor(() -> rows(view) == 10));
    }

    @Test
    public void searchListsMatchingTitlesAndRefusesABlankKeyword() {
        HomeActivity activity = callTab();
        activity.findViewById(R.id.fl_search).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        // With the box empty, Enter only shows the toast and no search is made.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索的内容不可以为空", ShadowToast.getTextOfLatestToast());

        box.setText("机票");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final ListView results = (ListView) search.findViewById(R.id.listview_searchinfo);
        // seed: five titles contain the keyword
        assertTrue(ServerRule.waitFor(() -> rows(results) == 5));
        // a second search shows only its own hits
        box.setText("酒店");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The count must drop from 5 to exactly 2, so stale rows would keep the wait from passing.
        assertTrue(ServerRule.waitFor(() -> rows(results) == 2));
    }

    @Test
    public void callDialsAndChatOpensTheWebChat() {
        HomeActivity activity = callTab();
        ShadowActivity shadow = shadowOf(activity);
        // The call button starts ACTION_CALL directly, with the number as a tel: URI.
        activity.findViewById(R.id.imgbtn_call).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // The chat button opens a VIEW intent to the web chat page, which carries the same number
        // as a query parameter.
        activity.findViewById(R.id.imgbtn_chat).performClick();
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://wpd.b.qq.com/page/webchat.html?nameAccount=4000000000", chat.getDataString());
    }
}
