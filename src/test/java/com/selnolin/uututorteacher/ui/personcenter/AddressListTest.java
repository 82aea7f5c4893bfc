/*
 * Tests the teacher's address list: adding and editing through a text dialog, setting the default
 * and deleting, with every change checked against the addresses held by the test server. The row
 * helper waits until the list has laid out a row with the wanted text, because each change reloads
 * the list later; answer fills the newest dialog; stored reads the server side for user 1001 as
 * one compact string.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

public class AddressListTest extends JobTest {

    static AddressList addresses() {
        click(PersonInfoTest.profile(), R.id.lay_ads_pinfo);
        return follow(AddressList.class);
    }

    /** The row showing that address. */
    static View row(AddressList screen, final String address) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_address);
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The scan stops as soon as a layout is pending, so half-updated rows are never
                // read and the wait simply retries; with duplicate texts the last match wins.
                for (int i = 0; i < list.getChildCount() && !list.isLayoutRequested(); i++) {
                    TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_address_item);
                    if (address.equals(tv.getText().toString())) found[0] = list.getChildAt(i);
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Types into the add/edit dialog the app opened and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String stored() {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : server.state().getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            // Each address is followed directly by its is_default flag, e.g. 城关区东岗西路88号1 for the
            // default one, and entries are joined by spaces in server order.
            if ("1001".equals(a.get("uid").getAsString())) sb.append(a.get("address").getAsString()).append(a.get("is_default").getAsString()).append(' ');
        }
        return sb.toString().trim();
    }

    /** J12: the teacher's addresses; add, edit, make default and delete, each kept by the server. */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        AddressList screen = addresses();
        assertEquals(View.VISIBLE, row(screen, "城关区东岗西路88号").findViewById(R.id.tv_default_item).getVisibility());
        click(screen, R.id.tv_base_right);
        answer("西固区福利路1号");
        assertEquals("地址添加成功", toast());
        click(row(screen, "安宁区北滨河路3号"));
        answer("安宁区北滨河路5号");
        click(row(screen, "安宁区北滨河路5号").findViewById(R.id.tv_setdefault_item));
        assertEquals(View.VISIBLE, row(screen, "安宁区北滨河路5号").findViewById(R.id.tv_default_item).getVisibility());
        click(row(screen, "城关区东岗西路88号").findViewById(R.id.tv_del_item));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("地址删除成功", toast());
        // After 88号 is deleted, the edited address is the one default (1) and the added one is not
        // (0).
        assertEquals("安宁区北滨河路5号1 西固区福利路1号0", stored());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_address);
        // Waiting for two laid-out rows confirms the screen, not only the server, dropped the
        // deleted address.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2 && !list.isLayoutRequested();
            }
        });
    }

    /** An empty address is refused when adding and when editing; nothing changes on the server. */
    @Test
    public void emptyAddressIsRefused() {
        AddressList screen = addresses();
        click(screen, R.id.tv_base_right);
        // Whitespace alone counts as empty, like the empty text used for the edit below.
        answer("  ");
        assertEquals("地址不能为空", toast());
        click(row(screen, "城关区东岗西路88号"));
        answer("");
        assertEquals("地址不能为空", toast());
        // The stored string is still the seeded state, so neither refusal reached the server.
        assertEquals("城关区东岗西路88号1 安宁区北滨河路3号0", stored());
    }
}
