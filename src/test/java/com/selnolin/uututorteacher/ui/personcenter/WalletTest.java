/*
 * Covers the wallet screens and supplies static helpers that other tests in this package call,
 * such as WalletTest.seed. Those helpers are a list accessor that forces layout, text readers, and
 * a seeder that writes rows straight into the test server's state. The balance test checks that a
 * server value reaches the screen and the stored preferences. The income test checks the
 * filtering, order, formatting and paging of type-1 records.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class WalletTest extends JobTest {

    /** The list's rows, laid out on a screen tall enough to hold a page. */
    static RecyclerView rows(Activity a, int listId) {
        RecyclerView rv = ((LFRecyclerView) a.findViewById(listId)).getRecyclerView();
        View root = rv.getRootView();
        // Measuring and laying out the whole root at a fixed 1080 by 8000 pixels gives the list
        // room to lay out every row of a page, so getChildAt can reach rows up to index 11 after
        // loading more.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return rv;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the window's decor view finds ids anywhere on the screen, including the
        // shared title bar such as tv_base_title.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Adds n rows of one table for the teacher, with ids from `from` up. */
    static void seed(String table, int from, int n, String... kv) {
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(from + i));
            // Each pair in kv is a key then a value, stored as JSON strings, and a # in a value
            // becomes the row index i. With from 7100 the row i = 9 gets id 7109, name 课时费9 and
            // price 59.00. An odd-length kv makes kv[k + 1] throw.
            for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1].replace("#", String.valueOf(i)));
            // Rows go into the live server state, so they must be seeded before the screen that
            // loads them opens.
            server.state().getAsJsonArray(table).add(o);
        }
    }

    /** J21: the balance comes fresh from the server, is stored, and its row opens the income records. */
    @Test
    public void walletShowsServerBalance() {
        PerCenter center = login(TEACHER, PASSWORD);
        // The balance changes on the server only after login, so seeing 1500.00 proves the wallet
        // asks the server again instead of showing a value stored at login.
        server.user(TEACHER).addProperty("wallet", "1500.00");
        click(center, R.id.lay_wallet_percenter);
        MyWallet wallet = follow(MyWallet.class);
        assertEquals("我的钱包", text(wallet, R.id.tv_base_title));
        assertEquals("1500.00", text(wallet, R.id.tv_money_mwallet));
        assertEquals("1500.00", PreferencesUtils.getString(wallet, "total_money"));
        click(wallet, R.id.lay_incomerecord_mwallet);
        follow(InComeDetail.class);
    }

    /** J22: income (type 1) only, newest first, with time, note and "+" amount; ten a page. */
    @Test
    public void incomeRecordsListAndPage() {
        // The create_time day digit runs 0 to 9, so newest first puts row i = 9 on top, hence 课时费9
        // and 59.00.
        seed("wallet", 7100, 10, "uid", "1001", "type", "1", "name", "课时费#", "price", "5#.00", "create_time", "2017-04-1# 10:00");
        PerCenter center = login(TEACHER, PASSWORD);
        click(center, R.id.lay_wallet_percenter);
        click(follow(MyWallet.class), R.id.lay_incomerecord_mwallet);
        InComeDetail detail = follow(InComeDetail.class);

        RecyclerView rv = rows(detail, R.id.rlv_incomedetail);
        assertEquals(10, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("课时费9", text(first, R.id.tv_note_cz_item));
        assertEquals("2017-04-19 10:00", text(first, R.id.tv_time_cz_item));
        // Sign and amount sit in separate views; joining them checks that income shows + in front
        // of the number.
        assertEquals("+59.00", text(first, R.id.tv_sign_cz_item) + text(first, R.id.tv_money_cz_item));

        ((LFRecyclerView) detail.findViewById(R.id.rlv_incomedetail)).loadMore();
        awaitServer();
        rv = rows(detail, R.id.rlv_incomedetail);
        assertEquals(12, rv.getAdapter().getItemCount()); // the withdrawal (type 2) is not income
        // Row 11 comes from the server's starting data, not from seed, and its 240.00 also shows
        // the + sign.
        assertEquals("课时费-张小明 数学", text(rv.getChildAt(11), R.id.tv_note_cz_item));
        assertEquals("+240.00", text(rv.getChildAt(11), R.id.tv_sign_cz_item) + text(rv.getChildAt(11), R.id.tv_money_cz_item));
    }
}
