package anim.dqh.tvw.registerVipScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.HistoryLeafActivity;
import anim.dqh.tvw.acornsScreen.homeOak.AcornsFragment;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.popup.PopupEnterGiftCode;
import anim.dqh.tvw.popup.PopupEnterVipCode;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /** Signs in as the login screen does: the SDK's login call, then the app's server login. */
    static MainActivity signedIn() {
        MainActivity main = AppStart.launch();
        new SDKLoginNormalAPI(main).setAccountName("bandoc").setPassword("matkhau123").doLogin(new OnCallbackAPIListener() {
            public void onStart() {
            }

            public void onSuccess(VegaIDAccountObject account) {
                WakaLoginImp.loginWaka(account, null, main, false, false, false);
            }

            public void onFail(int code, String message) {
            }
        });
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AccountUtil.getInstance().isLogin());
        return main;
    }

    static Activity opened(Activity from) {
        Activity next = AppStart.open(shadowOf(from).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        return next;
    }

    @Test
    public void vipPackageListAndBuyEndsUnpaid() {
        MainActivity main = signedIn();
        TaskAction.gotoBuyPackage(main, null);
        Activity vip = opened(main);
        assertTrue(AppStart.visibleTexts(vip.getWindow().getDecorView()).contains("Hội viên 1 tháng"));
        RecyclerView packages = vip.findViewById(R.id.recycle_package);
        packages.getChildAt(0).performClick();
        vip.findViewById(R.id.tvRegisterVip).performClick();
        AppStart.idle(Duration.ofSeconds(3));
        // the payment SDK's billing request is refused by the stand-in server: its own failure message, no VIP
        assertEquals("Giao dịch không thành công", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.getInstance().isVip());
    }

    @Test
    public void wrongOrEmptyVipCodeGetsTheCodesMessage() {
        MainActivity main = signedIn();
        TaskAction.showVipCode(main, "");
        AppStart.idle(Duration.ofSeconds(1));
        PopupEnterVipCode popup = (PopupEnterVipCode) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupEnterVipCode).findFirst().get();
        TextView notify = popup.getDialog().findViewById(R.id.tv_notify);
        popup.getDialog().findViewById(R.id.tv_argree).performClick();
        assertEquals(main.getString(R.string.label_empty_code), notify.getText().toString());
        ((EditText) popup.getDialog().findViewById(R.id.edit_code)).setText("SAIMA123");
        popup.getDialog().findViewById(R.id.tv_argree).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Mã không hợp lệ", notify.getText().toString());
    }

    @Test
    public void wrongGiftCodeGetsTheServersMessage() {
        MainActivity main = signedIn();
        main.showDialog(new PopupEnterGiftCode());
        AppStart.idle(Duration.ofSeconds(1));
        PopupEnterGiftCode popup = (PopupEnterGiftCode) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupEnterGiftCode).findFirst().get();
        ((EditText) popup.getDialog().findViewById(R.id.edit_code)).setText("SAIMA123");
        popup.getDialog().findViewById(R.id.tv_argree).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Mã không hợp lệ", ((TextView) popup.getDialog().findViewById(R.id.tv_notify)).getText().toString());
    }

    @Test
    public void rechargeAcornsListsThePackages() {
        MainActivity main = signedIn();
        main.findViewById(R.id.bt_bar_acorns).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AcornsFragment).findFirst().get()
                .getView().findViewById(R.id.tab_recharge).performClick();
        Activity recharge = opened(main);
        assertTrue(AppStart.visibleTexts(recharge.getWindow().getDecorView()).containsAll(Arrays.asList("Gói 200 Hạt Sồi", "Gói 550 Hạt Sồi")));
        assertEquals(2, ((RecyclerView) recharge.findViewById(R.id.list_package)).getAdapter().getItemCount());
    }

    @Test
    public void pointsCountersHistoryAndLeafHistory() {
        MainActivity main = signedIn();
        TaskAction.getUserMark(main);
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(120, AccountUtil.getInstance().getAccount().getPoint());
        Activity points = AppStart.open(new Intent(main, MyPointActivity.class).putExtra("POINT", 120));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Quà đổi điểm",
                "Mã giảm giá 10%", "100 điểm", "120 points")));
        points.findViewById(R.id.layout_acc_point).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(points.getWindow().getDecorView()).containsAll(Arrays.asList("Cách kiếm điểm",
                "Đọc sách mỗi ngày", "+5 points")));
        Activity leaf = AppStart.open(new Intent(main, HistoryLeafActivity.class).putExtra("bundle is leaf", true));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(leaf.getWindow().getDecorView()).contains("Chi tiết Ví Lá Xanh"));
    }

    @Test
    public void buyingAnAcornChapterWithoutAcornsLeadsToRecharge() {
        MainActivity main = signedIn();
        TaskAction.goDetailBook(main, 501, "book_retail");
        Activity detail = opened(main);
        RecyclerView chapters = detail.findViewById(R.id.list_content);
        chapters.getChildAt(1).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(ask.getWindow().getDecorView()).containsAll(Arrays.asList("Chương 2: Đèo cao",
                "Để đọc chương này bạn cần trả: 10 Hạt sồi", "Bạn hiện có: 0 Hạt sồi")));
        ask.findViewById(R.id.tv_argree).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
