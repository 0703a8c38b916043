package anim.dqh.tvw.registerVipScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.HistoryLeafActivity;
import anim.dqh.tvw.acornsScreen.homeOak.AcornsFragment;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.popup.PopupEnterGiftCode;
import anim.dqh.tvw.popup.PopupEnterVipCode;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import stubs.server.StandInServer;
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil;

/**
 * Three tests end a purchase on the UNPAID toast: the VIP package purchase, the acorn recharge and
 * the acorn chapter purchase. Because toasts and dialogs are read as the latest one raised, each
 * assertion must follow the step that shows them, with no other toast in between.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /** What the payment SDK says when the store's billing is unavailable. */
    public static final String UNPAID = "Thanh toán: Bạn chưa đăng nhập CHPlay hoặc đang sử dụng phiên bản CHPlay cũ!";

    /**
     * getNextStartedActivity consumes the intent that from started, so a second call returns the
     * next start. The two-second idle lets the new screen's requests answer before the caller
     * looks at its views.
     */
    static Activity opened(Activity from) {
        Activity next = AppStart.open(shadowOf(from).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        return next;
    }

    /** The points screen of a signed-in reader with 120 points, slid to its gifts' page. */
    private static Activity giftsPage() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.getUserMark(main);
        // The POINT extra hands the screen 120 directly, so the screen's count here does not
        // depend on the account's stored points.
        Activity points = AppStart.open(new Intent(main, MyPointActivity.class).putExtra("POINT", 120));
        AppStart.idle(Duration.ofSeconds(2));
        // the pager slides to the gifts' page in draw passes
        AppStart.drawFor(points, Duration.ofSeconds(1));
        return points;
    }

    @Test
    public void vipPackageListAndBuyEndsUnpaid() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.gotoBuyPackage(main, null);
        Activity vip = opened(main);
        assertTrue(AppStart.visibleTexts(vip.getWindow().getDecorView()).contains("Hội viên 1 tháng"));
        RecyclerView packages = vip.findViewById(R.id.recycle_package);
        // getChildAt(0) is the first row on screen, which is the first package only while the list
        // is unscrolled, as it is right after opening.
        AppStart.tap(packages.getChildAt(0));
        AppStart.tap(vip.findViewById(R.id.tvRegisterVip));
        AppStart.idle(Duration.ofSeconds(3));
        // the SDK picks a Google product, gets an order number, and the Play stand-in answers unpaid: no VIP
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.getInstance().isVip());
        // the product asked for is the package's price, with no extra amount to compare
        assertEquals("item_49000", ReflectionHelpers.getField(ReflectionHelpers.getField(GoogleIAPUtil.getInstance(), "mCurrentPackage"), "mProductIDGoogle"));
    }

    @Test
    public void wrongOrEmptyVipCodeGetsTheCodesMessage() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.showVipCode(main, "");
        AppStart.idle(Duration.ofSeconds(1));
        // The popup is a fragment of main, so it is found through the fragment manager;
        // findFirst().get() throws if showVipCode added no PopupEnterVipCode.
        PopupEnterVipCode popup = (PopupEnterVipCode) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupEnterVipCode).findFirst().get();
        TextView notify = popup.getDialog().findViewById(R.id.tv_notify);
        // The empty-code message is asserted with no idle, so it is set within the tap itself.
        // Only the second tap, with a code typed in, waits two seconds for the server's answer.
        AppStart.tap(popup.getDialog().findViewById(R.id.tv_argree));
        assertEquals(main.getString(R.string.label_empty_code), notify.getText().toString());
        ((EditText) popup.getDialog().findViewById(R.id.edit_code)).setText("SAIMA123");
        AppStart.tap(popup.getDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Mã không hợp lệ", notify.getText().toString());
    }

    @Test
    public void wrongOrEmptyGiftCodeFromTheCardOfTheSecondOpening() {
        // the first opening's version check turns the card on; the personal tab, built before it answers, shows it
        // when the app is opened again in the same process
        AppStart.launch();
        AppStart.idle(Duration.ofSeconds(2));
        MainActivity main = CatalogueJobsTest.signedIn();
        // The personal tab holds the gift code card, which opens PopupEnterGiftCode as a fragment
        // of main.
        AppStart.tap(main.findViewById(R.id.bt_bar_user));
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.tap(main.findViewById(R.id.layout_gift_code));
        AppStart.idle(Duration.ofSeconds(1));
        PopupEnterGiftCode popup = (PopupEnterGiftCode) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupEnterGiftCode).findFirst().get();
        TextView notify = popup.getDialog().findViewById(R.id.tv_notify);
        AppStart.tap(popup.getDialog().findViewById(R.id.tv_argree));
        // For an empty gift code the popup shows the string label_empty_phone_number, unlike the
        // VIP popup's label_empty_code.
        assertEquals(main.getString(R.string.label_empty_phone_number), notify.getText().toString());
        ((EditText) popup.getDialog().findViewById(R.id.edit_code)).setText("SAIMA123");
        AppStart.tap(popup.getDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Mã không hợp lệ", notify.getText().toString());
    }

    @Test
    public void rechargeAcornsListsThePackagesAndPaymentHistory() {
        MainActivity main = CatalogueJobsTest.signedIn();
        AppStart.tap(main.findViewById(R.id.bt_bar_acorns));
        AppStart.idle(Duration.ofSeconds(2));
        // The recharge tab sits inside AcornsFragment's own view, not the activity's layout, so it
        // is looked up through that fragment.
        AppStart.tap(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AcornsFragment).findFirst().get()
                .getView().findViewById(R.id.tab_recharge));
        Activity recharge = opened(main);
        assertTrue(AppStart.visibleTexts(recharge.getWindow().getDecorView()).containsAll(Arrays.asList("Gói 200 Hạt Sồi", "Gói 550 Hạt Sồi")));
        assertEquals(2, ((RecyclerView) recharge.findViewById(R.id.list_package)).getAdapter().getItemCount());
        AppStart.tap(((RecyclerView) recharge.findViewById(R.id.list_package)).getChildAt(0));
        AppStart.idle(Duration.ofSeconds(3));
        // no channel fee to confirm: the purchase goes straight to Play, whose stand-in answers unpaid
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        AppStart.tap(recharge.findViewById(R.id.layout_history_payment));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(recharge.getWindow().getDecorView()).contains("LỊCH SỬ CỘNG"));
    }

    @Test
    public void pendingGooglePurchaseIsReconfirmedAtTheNextStartAndRefused() throws Exception {
        // Only the signed-in account is needed here; the returned screen is not used.
        CatalogueJobsTest.signedIn();
        // a Play purchase the server never confirmed, kept as the SDK keeps it (only the test makes one)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A billing-library Purchase built from its JSON and a signature string. Its productId and
        // developerPayload are what the SDK sends when it asks the server to confirm.
        Purchase pending = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"item_50000\",\"purchaseToken\":\"t1\","
                + "\"developerPayload\":\"1001-ORD1\"}", "c2ln");
        // The SDK's pending list is a Gson JSON array stored under saveConfirmError; commit writes
        // it before the next launch reads it.
        prefs.edit().putString("saveConfirmError", new Gson().toJson(Arrays.asList(pending))).commit();
        // A fresh launch is what makes the SDK retry stored confirmations. The three-second idle
        // covers the request and the server's refusal.
        AppStart.launch();
        AppStart.idle(Duration.ofSeconds(3));
        // the server refuses the confirmation: the SDK drops the entry as answered, and no VIP is granted
        assertEquals("[]", prefs.getString("saveConfirmError", null));
        assertFalse(AccountUtil.getInstance().isVip());
    }

    @Test
    public void giftCodeAndGiftBookOffers() {
        MainActivity main = CatalogueJobsTest.signedIn();
        // Gson parses this JSON leniently, accepting unquoted names and single quotes. giftType 1
        // with giftValue QUA123 feeds the gift code offer.
        main.showDialog(new PopupShowGiftCode(new Gson().fromJson("{giftType:1,giftValue:'QUA123',giftDescription:'Quà đọc sách'}", GiftReceive.class)));
        AppStart.idle(Duration.ofSeconds(1));
        // Agreeing to the offer opens the code entry popup, which becomes the latest dialog, with
        // the gift's code already filled in.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("QUA123", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_code)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // giftValue packs 501 and a title joined by '|'; the offer dialog shows giftDescription.
        main.showDialog(new PopupShowGiftBook(new Gson().fromJson("{giftType:21,giftValue:'501|Hành trình phương Bắc',giftDescription:'Tặng sách'}", GiftReceive.class)));
        AppStart.idle(Duration.ofSeconds(1));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(offer.getWindow().getDecorView()).contains("Tặng sách"));
        AppStart.tap(offer.findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        // the server does not give the book: the offer stays open
        assertTrue(offer.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the texts as they are drawn, so a wrapped date shows
    public void redeemingIsRefusedNothingIsRedeemedAndTheGiftDetailOpens() {
        Activity points = giftsPage();
        TextView date = points.findViewById(R.id.tv_exp);
        assertEquals("2030/12/31", date.getText().toString());
        // Under the legacy graphics mode the text is not measured as drawn, so a line count of 1
        // proves the date does not wrap only in NATIVE mode.
        assertEquals("the gift's date stands whole on one line", 1, date.getLineCount());
        AppStart.tap(points.findViewById(R.id.tv_change_gift));
        AppStart.idle(Duration.ofSeconds(2));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(refused.getWindow().getDecorView()).contains("Giao dịch không thành công"));
        refused.dismiss();
        // After the refusal the exchanged-gifts list stays empty, confirming that nothing was
        // redeemed on the client side either.
        assertEquals(0, ((WakaRecyclerView) points.findViewById(R.id.rv_gift_changed)).getRecyclerView().getAdapter().getItemCount());
        AppStart.tap(points.findViewById(R.id.layout_container));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Mã giảm giá 10%",
                "Giảm 10% khi mua sách lẻ.")));
    }

    @Test
    public void aGiftWithoutDescriptionOrPictureOpensItsDetail() {
        Activity points = giftsPage();
        // the second gift has neither a description nor a picture
        RecyclerView gifts = ((WakaRecyclerView) points.findViewById(R.id.rv_point)).getRecyclerView();
        // Adapter position 1 is the second gift. Its layout_container is the area that opens the
        // detail, and the row must be laid out for the view holder to exist.
        AppStart.tap(gifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_container));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Sổ tay đọc sách", "đổi ngay")));
    }

    @Test
    public void pointsCountersHistoryAndLeafHistory() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.getUserMark(main);
        AppStart.idle(Duration.ofSeconds(1));
        // the signed-in account's points, as the server's accounts table holds them
        int point = 0;
        for (com.google.gson.JsonElement a : StandInServer.stored("accounts")) {
            if (a.getAsJsonObject().get("account").getAsString().equals(AccountUtil.getInstance().getAccountId())) {
                point = a.getAsJsonObject().getAsJsonObject("mark").get("point").getAsInt();
            }
        }
        assertEquals(point, AccountUtil.getInstance().getAccount().getPoint());
        Activity points = AppStart.open(new Intent(main, MyPointActivity.class).putExtra("POINT", point));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Quà đổi điểm",
                "Mã giảm giá 10%", "100 điểm", point + " points")));
        // the gift counts its exchanges so far against its limit
        assertTrue(Collections.indexOfSubList(AppStart.visibleTexts(points.getWindow().getDecorView()), Arrays.asList("3", "/10 lượt đổi")) >= 0);
        AppStart.tap(points.findViewById(R.id.layout_acc_point));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Cách kiếm điểm",
                "Đọc sách mỗi ngày", "+5 points")));
        // The extra "bundle is leaf" set to true makes HistoryLeafActivity show the leaf wallet's
        // detail, which the title text confirms.
        Activity leaf = AppStart.open(new Intent(main, HistoryLeafActivity.class).putExtra("bundle is leaf", true));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(leaf.getWindow().getDecorView()).contains("Chi tiết Ví Lá Xanh"));
    }

    @Test
    public void buyingAnAcornChapterWithoutAcornsLeadsToRecharge() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.goDetailBook(main, 501, "book_retail");
        Activity detail = opened(main);
        RecyclerView chapters = detail.findViewById(R.id.list_content);
        // The second row is chapter 2, which asks for 10 acorns while the account holds 0, so a
        // purchase dialog opens instead of the reader.
        AppStart.tap(chapters.getChildAt(1));
        AppStart.idle(Duration.ofSeconds(2));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(ask.getWindow().getDecorView()).containsAll(Arrays.asList("Chương 2: Đèo cao",
                "Để đọc chương này bạn cần trả: 10 Hạt sồi", "Bạn hiện có: 0 Hạt sồi")));
        AppStart.tap(ask.findViewById(R.id.tv_argree));
        // Agreeing with too few acorns starts RechargeActivity from the detail screen, not from
        // the dialog.
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
