package anim.dqh.tvw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anim.dqh.tvw.splash.SplashActivity;
import anim.dqh.tvw.utils.AccountUtil;
import stubs.server.StandInServer;

/** A VIEW intent on the launcher activity: SplashActivity parses the link, MainActivity opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The main activity reached by the most recent follow call; each call overwrites it.
     */
    private MainActivity main;

    @Before
    public void device() {
        // Clearing the account before each test makes every link open for a guest, which the
        // gift-code case and the final assertNull rely on.
        AccountUtil.getInstance().setAccount(null);
        StandInServer.start();
    }

    /** Opens the link from outside the app; returns the screen it leads to (activity or pushed fragment). */
    String follow(String link) {
        // Targeting the splash screen by class name makes the intent arrive as a link opened from
        // outside the app would.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent next = null;
        // Polls at most 50 times with 100 ms idles, giving the splash about 5 s of looper time to
        // start the next activity.
        for (int i = 0; i < 50 && next == null; i++) {
            AppStart.idle(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        main = (MainActivity) AppStart.open(next);
        // 1.5 s lets the main activity act on the link before its started activities and fragments
        // are read.
        AppStart.idle(Duration.ofMillis(1500));
        Intent opened = shadowOf(main).getNextStartedActivity();
        Fragment pushed = main.getSupportFragmentManager().findFragmentById(R.id.homeView);
        // An activity the main screen started wins over a fragment in the home container. The
        // short class name is cut after its last dot, so ".bookDetailScreen.BookDetailActivity"
        // yields "BookDetailActivity". With neither, the link stayed on the home screen.
        return opened != null ? opened.getComponent().getShortClassName().replaceAll(".*\\.", "")
                : pushed != null ? pushed.getClass().getSimpleName() : "home";
    }

    @Test
    public void eachPathFormOpensItsScreen() {
        String site = "https://reader.example/";
        assertEquals("CategorySubFragment", follow(site + "the-loai/van-hoc/11.html"));
        assertEquals("BookDetailActivity", follow(site + "the-loai/van-hoc/truyen/102.html"));
        assertEquals("BookOakDetailActivity", follow(site + "doc-sach-le/501/hanh-trinh.html"));
        assertEquals("BookDetailActivity", follow(site + "doc-sach/101/chuyen-ke.html"));
        assertEquals("BookDetailActivity", follow(site + "doc-tap-chi/401/khoa-hoc.html"));
        assertEquals("ComicDetailActivity", follow(site + "doc-truyen/201/biet-doi.html"));
        assertEquals("AudioDetailActivity", follow(site + "nghe-sach/301/co-tich.html"));
        assertEquals("RegisterVipActivity", follow(site + "list-package/1/goi-vip.html"));
        assertEquals("CollectionDetailActivity", follow(site + "tuyen-tap/1/0/van-hoc.html"));
        assertEquals("TarotActivity", follow("https://ebook.bookstore.example/boi-bai"));
        // unknown paths and a last segment without an extension stay on the home screen
        assertEquals("home", follow(site + "gioi-thieu/trang.html"));
        assertEquals("home", follow(site + "doc-sach/101"));
    }

    @Test
    public void eachNotificationTypeOpensItsScreen() {
        // Query form: type chooses the screen and data carries its id or target.
        String link = "https://reader.example/?type=";
        assertEquals("BookDetailActivity", follow(link + "1&data=103"));
        assertEquals("CategorySubFragment", follow(link + "3&data=12"));
        assertEquals("NewDetailActivity", follow(link + "4&data=1"));
        assertEquals("CollectionDetailActivity", follow(link + "11&data=2&is_xbol=0"));
        // Here data is two numbers joined by a dash, and the book detail still opens.
        assertEquals("BookDetailActivity", follow(link + "37&data=9-101"));
        assertEquals("CategoryWebFragment", follow(link + "99&data=https://reader.example/hoi-dap"));
        // a gift code needs a signed-in user; a book id that is no number opens nothing
        assertEquals("home", follow(link + "20&data=QUA2024"));
        assertEquals("home", follow(link + "1&data=abc"));
        // None of these links signs anyone in: the account cleared before the test is still null.
        assertNull(AccountUtil.getInstance().getAccount());
    }
}
