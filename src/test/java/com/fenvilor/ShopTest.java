/*
 * Covers daily sign-in, the coin shop, addresses, the coin ledger and tasks against the backend's
 * tables. Every test signs in, opens the sign-in screen through openSignIn, and waits with
 * Ui.until on its coin label. Backend.api().shiftDays moves the backend's day forward so a later
 * sign-in counts as the next consecutive day. Purchases, scores and addresses are checked both on
 * screen and in the backend tables through orders, addresses and score. The row helper lays out a
 * RecyclerView tall enough that any position has a bound holder, and itemText, position and
 * withText find views by their text.
 */
package com.fenvilor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilor.activity.ConfirmOrderActivity;
import com.fenvilor.activity.DaySignInActivity;
import com.fenvilor.activity.ExchageHistroyActivity;
import com.fenvilor.activity.GoldDetaileActivity;
import com.fenvilor.activity.MyAddressActivity;
import com.fenvilor.activity.TaskListActivity;
import com.fenvilor.dialog.AddAddressDialog;
import com.fenvilor.dialog.EntityExchageDialog;
import com.fenvilor.dialog.ExchageSuccessDialog;
import com.fenvilor.dialog.GoldTipsDialog;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.dialog.VIPCardDialog;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Daily sign-in and the coin shop, addresses, coin ledger, exchanges and tasks. */
public class ShopTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInDailyAndBuyCard() {
        String phone = Accounts.signedIn();
        DaySignInActivity signIn = openSignIn();
        // A new account shows 20 coins; one sign-in adds 5, so the label reaches 25 and the
        // backend score matches that.
        Ui.until(() -> coins(signIn).equals("20") && shown(signIn, R.id.daySingInDayBtn));
        Ui.click(signIn, R.id.daySingInDayBtn);
        Ui.until(() -> text(signIn, R.id.daySingInDaySelectBtnTextView).equals("已连续签到1天") && coins(signIn).equals("25"));
        assertFalse(shown(signIn, R.id.daySingInDayBtn));
        assertEquals(25, score(phone));

        // Opening the screen again on the same day shows the signed state without a sign-in
        // button.
        DaySignInActivity again = openSignIn();
        Ui.until(() -> coins(again).equals("25") && shown(again, R.id.daySingInDaySelectBtn));
        assertFalse("signed today: no second sign-in", shown(again, R.id.daySingInDayBtn));

        // One day later, the next sign-in is the second consecutive one: 25 + 5 = 30.
        Backend.api().shiftDays(1);
        DaySignInActivity nextDay = openSignIn();
        Ui.until(() -> shown(nextDay, R.id.daySingInDayBtn) && coins(nextDay).equals("25"));
        Ui.click(nextDay, R.id.daySingInDayBtn);
        Ui.until(() -> text(nextDay, R.id.daySingInDaySelectBtnTextView).equals("已连续签到2天") && coins(nextDay).equals("30"));

        Ui.click(nextDay, R.id.daySingInGoldTips);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof GoldTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("金币规则", ((TextView) tips.findViewById(R.id.goldTipsTitle)).getText().toString());

        // 300 coins: too few, the exchange button stays off
        row(nextDay.findViewById(R.id.signInDayVIPList), 0).performClick();
        // vipDialog waits for a VIPCardDialog with this exact title, so it cannot return the tips
        // dialog that is still the latest one.
        Dialog card = vipDialog("视频会员月卡");
        assertFalse(card.findViewById(R.id.vipCardExchange).isEnabled());
        card.dismiss();
        // 20 coins: bought, its code shown, copied and shared
        row(nextDay.findViewById(R.id.signInDayVIPList), 4).performClick();
        Dialog wash = vipDialog("洗车券");
        assertTrue(wash.findViewById(R.id.vipCardExchange).isEnabled());
        wash.findViewById(R.id.vipCardExchange).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof ExchageSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        String code = ((TextView) success.findViewById(R.id.exchageNumberText)).getText().toString();
        // orders lists the newest first, so index 0 is the card just bought, and the dialog must
        // show its code.
        assertEquals(orders(phone).get(0).get("card").getAsString(), code);
        assertTrue(code.startsWith("CARD-"));
        // The 20-coin item leaves 30 − 20 = 10.
        assertEquals(10, score(phone));
        success.findViewById(R.id.exchageCopyNumber).performClick();
        // The copy button puts the code on the system clipboard.
        assertEquals(code, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        success.findViewById(R.id.exchageSharePrize).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // the exchange history shows the card again
        ExchageHistroyActivity history = Ui.launch(click(nextDay, R.id.signInDayExchageHistroy, ExchageHistroyActivity.class));
        row(history.findViewById(R.id.exchageList), 0).performClick();
        // The wait requires a dialog object other than the earlier success dialog, so it cannot
        // pass on that stale one.
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof ExchageSuccessDialog && ShadowDialog.getLatestDialog() != success);
        assertEquals(code, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exchageNumberText)).getText().toString());

        // day 3 credits what the screen states for it (+5)
        Backend.api().shiftDays(1);
        // On day three the label starts at the 10 left after the purchase; signing in adds 5, for
        // a score of 15.
        DaySignInActivity third = openSignIn();
        Ui.until(() -> coins(third).equals("10") && shown(third, R.id.daySingInDayBtn));
        Ui.click(third, R.id.daySingInDayBtn);
        Ui.until(() -> text(third, R.id.daySingInDaySelectBtnTextView).equals("已连续签到3天"));
        assertEquals(15, score(phone));
    }

    @Test
    public void orderPhysicalItemWithNewAddress() {
        String phone = Accounts.signedIn();
        // One sign-in takes the new account from 20 to 25 coins, which is exactly the price of the
        // item at row 3.
        DaySignInActivity signIn = openSignIn();
        Ui.until(() -> shown(signIn, R.id.daySingInDayBtn));
        Ui.click(signIn, R.id.daySingInDayBtn);
        Ui.until(() -> coins(signIn).equals("25"));
        row(signIn.findViewById(R.id.signInDayVIPList), 3).performClick();
        // started skips earlier starts until the order screen appears.
        ConfirmOrderActivity order = Ui.launch(started(ConfirmOrderActivity.class));
        Ui.until(() -> text(order, R.id.itemAddress).equals("点击立即添加"));
        assertEquals("25", text(order, R.id.confirmMoney));

        // no address yet: the address row opens the address book to pick one
        Intent pick = click(order, R.id.confirmAddress, MyAddressActivity.class);
        // typeBundle 1 opens the address book in picking mode; opened with 0, as in
        // addressBookAddEditDefaultDelete, the use button stays hidden.
        assertEquals(1, pick.getIntExtra("typeBundle", 0));
        MyAddressActivity book = Ui.launch(pick);
        addAddress(book, "张三", "13800000001", "人民路1号");
        // Choosing the new address fills the order screen and closes the book.
        row(book.findViewById(R.id.recyclerView), 0).findViewById(R.id.itemConfirmUse).performClick();
        Ui.until(() -> text(order, R.id.itemName).equals("张三"));
        assertTrue(book.isFinishing());

        Ui.type(order, R.id.confirmRemarks, "工作日送");
        Ui.click(order, R.id.confirmBtn);
        Ui.until(order::isFinishing);
        // The placed order stores the remark and the chosen address's street.
        JsonObject placed = orders(phone).get(0);
        assertEquals("工作日送", placed.get("remarks").getAsString());
        assertEquals("人民路1号", placed.getAsJsonObject("address").get("address").getAsString());
        // 25 − 25 leaves nothing.
        assertEquals(0, score(phone));

        ExchageHistroyActivity history = Ui.launch(started(ExchageHistroyActivity.class));
        row(history.findViewById(R.id.exchageList), 0).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof EntityExchageDialog);
        Dialog entity = ShadowDialog.getLatestDialog();
        assertEquals("车载手机支架", ((TextView) entity.findViewById(R.id.entityTitle)).getText().toString());
        // In the history, a physical item opens the entity dialog with its title and a
        // not-yet-shipped status.
        assertEquals("未发货", ((TextView) entity.findViewById(R.id.entityLogisticsType)).getText().toString());
    }

    @Test
    public void addressBookAddEditDefaultDelete() {
        String phone = Accounts.signedIn();
        // The addresses table is filtered by this user id.
        String me = Backend.api().userByPhone(phone).get("userid").getAsString();
        // as MyInformationActivity opens it
        MyAddressActivity book = Ui.launch(new Intent(app(), MyAddressActivity.class).putExtra("typeBundle", 0));
        addAddress(book, "张三", "13800000001", "人民路1号");
        addAddress(book, "李四", "13800000002", "解放路2号");
        assertEquals(2, addresses(me).size());
        // In view mode (typeBundle 0) the use button is gone.
        assertEquals(View.GONE, row(book.findViewById(R.id.recyclerView), 0).findViewById(R.id.itemConfirmUse).getVisibility());

        // edit the first one (the list shows the newest order of the stand-in: by id)
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // Rows are found by name, not by a fixed index, because the list order follows the
        // backend's ids.
        int first = position(list, "张三");
        row(list, first).findViewById(R.id.addressEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("人民路1号", ((EditText) edit.findViewById(R.id.addressDetaile)).getText().toString());
        ((EditText) edit.findViewById(R.id.addressDetaile)).setText("人民路9号");
        edit.findViewById(R.id.addressSave).performClick();
        // The position is worked out again on each poll, so a reordered list after saving is still
        // matched.
        Ui.until(() -> !edit.isShowing() && itemText(list, position(list, "张三")).contains("人民路9号"));

        // the second becomes the default
        row(list, position(list, "李四")).findViewById(R.id.addressCheckout).performClick();
        // The backend must flag the second address as default ("1").
        Ui.until(() -> addresses(me).stream().anyMatch(a -> a.get("username").getAsString().equals("李四") && a.get("is_default").getAsString().equals("1")));
        // Setting a new default turns the other row's button back to its set-as-default label.
        Ui.until(() -> ((TextView) row(list, position(list, "张三")).findViewById(R.id.addressCheckout)).getText().toString().equals("设为默认"));

        // delete the first
        row(list, position(list, "张三")).findViewById(R.id.addressDelete).performClick();
        // The delete must leave one row on screen and, in the table, only the second address.
        Ui.until(() -> list.getAdapter().getItemCount() == 1);
        List<JsonObject> left = addresses(me);
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).get("username").getAsString());
    }

    @Test
    public void coinLedgerPagesAndTasks() {
        String phone = Accounts.signedIn();
        // ten days of sign-ins: with the register reward, eleven ledger rows
        for (int day = 0; day < 10; day++) {
            Backend.api().shiftDays(1);
            DaySignInActivity signIn = openSignIn();
            // Waiting for a non-empty coin label means the screen has loaded before the click.
            Ui.until(() -> shown(signIn, R.id.daySingInDayBtn) && !coins(signIn).isEmpty());
            Ui.click(signIn, R.id.daySingInDayBtn);
            // Waits for the signed state, so the next day shift only follows a completed sign-in.
            Ui.until(() -> shown(signIn, R.id.daySingInDaySelectBtn));
        }
        DaySignInActivity signIn = openSignIn();
        GoldDetaileActivity ledger = Ui.launch(click(signIn, R.id.daySignInDetaile, GoldDetaileActivity.class));
        RecyclerView rows = ledger.findViewById(R.id.goldDetaileList);
        // The first page shows 10 of the 11 rows; loading more brings in the eleventh.
        Ui.until(() -> rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = ledger.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Ui.until(() -> rows.getAdapter().getItemCount() == 11);

        TaskListActivity tasks = Ui.launch(click(ledger, R.id.goldText, TaskListActivity.class));
        RecyclerView taskRows = tasks.findViewById(R.id.taskRecyclerView);
        // Task row 1 must report the ten-day streak.
        Ui.until(() -> itemText(taskRows, 1).contains("已经连续签到10天"));
        // the profile row leads to the profile, the sign-in row (signed today) is done
        assertFalse(row(taskRows, 1).findViewById(R.id.itemTaskGoType).isEnabled());
        row(taskRows, 0).findViewById(R.id.itemTaskGoType).performClick();
        // Used only as a check: started returns only when the profile screen is among the next
        // starts.
        started(com.fenvilor.activity.MyInformationActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** The next activity of this class that the app starts (earlier starts, such as the guide after the token, are passed over). */
    private static Intent started(Class<?> cls) {
        // Takes started intents in order and passes over those with no component or another class;
        // it returns only on a match.
        while (true) {
            Intent next = Ui.nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
    }

    private static Intent click(Activity activity, int id, Class<?> next) {
        // Clicks first and then searches the starts that follow, so the intent returned is the one
        // for the requested class.
        Ui.click(activity, id);
        return started(next);
    }

    private DaySignInActivity openSignIn() {
        // as PersonCenterFragment opens it (GoActivity.goSignIn(context, 0))
        return Ui.launch(new Intent(app(), DaySignInActivity.class).putExtra("updateSignBundle", 0));
    }

    private void addAddress(MyAddressActivity book, String name, String phone, String street) {
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // The count before the add is the baseline for the final wait, which needs exactly one
        // more row.
        int before = list.getAdapter().getItemCount();
        Ui.click(book, R.id.addressNewAdd);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddAddressDialog);
        ((EditText) add.findViewById(R.id.addressConstans)).setText(name);
        ((EditText) add.findViewById(R.id.addressMobile)).setText(phone);
        ((EditText) add.findViewById(R.id.addressDetaile)).setText(street);
        add.findViewById(R.id.addressSelect).performClick();
        // the city picker: the first province, city and area, confirmed
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its text anywhere in the picker window's view
        // tree.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Confirming the first entries fills the region field with the first province, city and
        // area, which enables saving.
        assertEquals("北京市/北京市/东城区", ((TextView) add.findViewById(R.id.addressSelect)).getText().toString());
        assertTrue(add.findViewById(R.id.addressSave).isEnabled());
        add.findViewById(R.id.addressSave).performClick();
        // Waits until the dialog has closed and the list has grown by one.
        Ui.until(() -> !add.isShowing() && list.getAdapter().getItemCount() == before + 1);
    }

    /**
     * Depth-first search that returns the first TextView (Buttons included) whose whole text
     * equals the given text, or null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog vipDialog(String title) {
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof VIPCardDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vipCardTitle)).getText().toString().equals(title));
        // Returned only after the wait matched, so the caller gets the dialog with the right
        // title.
        return ShadowDialog.getLatestDialog();
    }

    /** The row view at this adapter position, once the list has it, laid out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter exists and has more than position items.
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An exact 1080×20000 size makes the RecyclerView bind holders for every row that fits in
        // that height, so findViewHolderForAdapterPosition does not return null for rows that
        // would be off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Joins every TextView's text in the row, each followed by '|', in depth-first order; for
     * example, two labels give "a|b|".
     */
    static String itemText(RecyclerView list, int position) {
        StringBuilder out = new StringBuilder();
        collect(row(list, position), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // A TextView ends the descent; only ViewGroups recurse into their children.
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first row whose joined text contains the given text, even as a substring, and
     * throws an AssertionError if no row does.
     */
    private static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (itemText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        // Trimmed so padding around the label text does not break equality checks.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static String coins(DaySignInActivity signIn) {
        return text(signIn, R.id.daySingInIntegralText);
    }

    private static int score(String phone) {
        // Reads the user's score straight from the backend row, not from the screen.
        return Backend.api().userByPhone(phone).get("score").getAsInt();
    }

    private static List<JsonObject> orders(String phone) {
        String me = Backend.api().userByPhone(phone).get("userid").getAsString();
        // Keeps only this user's orders, then reverses them so the table's last rows come first;
        // the tests treat index 0 as the latest order.
        List<JsonObject> mine = Backend.api().table("orders").stream().filter(o -> o.get("userid").getAsString().equals(me)).collect(Collectors.toList());
        java.util.Collections.reverse(mine);
        return mine;
    }

    private static List<JsonObject> addresses(String me) {
        // Returns this user's addresses in table order.
        return Backend.api().table("addresses").stream().filter(a -> a.get("userid").getAsString().equals(me)).collect(Collectors.toList());
    }
}
