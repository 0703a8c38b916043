/*
 * Drives MainActivity's navigation drawer the way a user would and checks where each row leads.
 * The public static tap helper opens the drawer through the toolbar, finds a row by its visible
 * text, taps it and waits for the slide to finish. Rows that show a fragment are checked by the
 * class in the homeView container and then popped. Rows that start an activity are read from
 * Robolectric's queue of started intents.
 */
package anim.dqh.tvw.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.fragment.RequestBookFragment;
import anim.dqh.tvw.tarot.view.StartTarotDialog;
import anim.dqh.tvw.utils.NavUtils;

import com.vn.fa.base.util.DeviceUtil;

/** The drawer's rows (JOBS 1.6, 1.13-1.16), opened with the toolbar's hamburger. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    private MainActivity main;

    /** Lets the drawer's slide run to its end, frame by frame. */
    private static void settle(MainActivity main) {
        // Twenty frames of 50 ms give about one second. Each computeScroll call advances
        // DrawerLayout's drag helper by one step, so calling it by hand lets the drawer reach
        // fully open or closed before the next lookup.
        for (int i = 0; i < 20; i++) {
            AppStart.idle(Duration.ofMillis(50));
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).computeScroll();
        }
    }

    /** Opens the drawer with the hamburger (when closed) and taps the row showing this name. */
    public static void tap(MainActivity main, String name) {
        Toolbar bar = main.findViewById(R.id.toolbar);
        // The loop stops as soon as the drawer reports open, so an open drawer is never toggled
        // shut. The navigation button is picked out by its type, not by an id.
        for (int i = 0; i < bar.getChildCount() && !main.isDrawerOpen(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                AppStart.tap(bar.getChildAt(i));
                settle(main);
            }
        }
        RecyclerView menu = main.findViewById(R.id.list_menu);
        // Each position is scrolled into view and the looper idled so its holder is bound before
        // its text is read. The first row whose trimmed text equals the name is tapped, so with a
        // duplicate label the upper row wins.
        for (int p = 0; p < menu.getAdapter().getItemCount(); p++) {
            menu.scrollToPosition(p);
            AppStart.idle(Duration.ofMillis(50));
            View row = menu.findViewHolderForAdapterPosition(p).itemView;
            if (AppStart.visibleTexts(row).stream().anyMatch(t -> t.trim().equals(name))) {
                AppStart.tap(row);
                settle(main);
                return;
            }
        }
        // This is reached, for example, when a child label is asked for before its parent row has
        // been unfolded.
        throw new AssertionError("no drawer row " + name);
    }

    private String shownScreen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeView).getClass().getSimpleName();
    }

    /**
     * An explicit intent gives the component's short name, such as .tarot.view.TarotActivity. An
     * implicit intent gives its action and data joined by a space. Each call removes the intent it
     * reads.
     */
    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void everyDrawerRowOpensItsScreen() {
        main = AppStart.launch();
        // the tarot game is on: a guest is offered the day's card at the start
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof StartTarotDialog && d.isShowing()));
        // A two-item row is a label and its expected fragment. A three-item row is a parent label,
        // a child label and the fragment. So row[length - 2] is always the row that is tapped. For
        // {Sách nói, Thiếu nhi, CategoryAudioFragment}, the test taps Sách nói, then Thiếu nhi,
        // and expects CategoryAudioFragment.
        String[][] rows = {{"Tác giả", "AuthorListFragment"}, {"Tuyển tập", "CollectionListFragment"},
                {"Nhà xuất bản", "PublishingListFragment"}, {"Tin tức", "NewListFragment"},
                {"Review sách", "ReviewListFragment"}, {"Nhà sách", "BookStoreListFragment"},
                {"Combo sách", "ComboBookListFragment"}, {"Send a question", "CategoryWebFragment"},
                {"Sách điện tử", "Văn học", "CategorySubFragment"}, {"Truyện tranh", "Phiêu lưu", "CategoryComicSubFragment"},
                {"Sách nói", "Thiếu nhi", "CategoryAudioFragment"}, {"Tạp chí", "Khoa học", "CategoryMagazineFragment"}};
        for (String[] row : rows) {
            if (row.length == 3) {
                tap(main, row[0]); // a parent row unfolds its children
            }
            tap(main, row[row.length - 2]);
            assertEquals(row[row.length - 2], row[row.length - 1], shownScreen());
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        tap(main, "Login");
        assertEquals(".loginScreen.LoginActivity", started());
        tap(main, "Collect points, redeem gifts");
        assertEquals("a guest logs in first", ".WelcomeLoginApp", started());
        tap(main, "Tarot reading");
        assertEquals(".tarot.view.TarotActivity", started());
        tap(main, "Policy");
        assertEquals("android.intent.action.VIEW https://bookapp.example/policy-android-app", started());
    }

    @Test
    public void appInfoDialogAndRequestingABookByMail() {
        main = AppStart.launch();
        tap(main, "App info");
        // The dialog is found by its tag, and its decor view must show the id DeviceUtil reports
        // for this device.
        DialogFragment info = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PopupInfoApp");
        assertTrue(AppStart.visibleTexts(info.getDialog().getWindow().getDecorView()).contains(DeviceUtil.getDeviceId(main)));
        info.dismiss();

        tap(main, "Request a book");
        assertEquals("RequestBookFragment", shownScreen());
        View form = main.getSupportFragmentManager().findFragmentById(R.id.homeView).getView();
        AppStart.tap(form.findViewById(R.id.tv_send_request));
        assertEquals("no title, no mail", null, shadowOf(main).getNextStartedActivity());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Once a resolver is registered for the mailto SENDTO intent, the package manager can find
        // a mail app for the filled form.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        ((EditText) form.findViewById(R.id.edit_book)).setText("Dế Mèn");
        ((EditText) form.findViewById(R.id.edit_author)).setText("Tô Hoài");
        AppStart.tap(form.findViewById(R.id.tv_send_request));
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:", sent.getDataString());
        // The body puts each field on its own labelled line, with the title first.
        assertEquals("Tên sách: Dế Mèn\nTác giả: Tô Hoài", sent.getStringExtra(Intent.EXTRA_TEXT));
        // a person who leaves the form at once, before it asks for the keyboard
        main.getSupportFragmentManager().popBackStackImmediate();
        // A fresh RequestBookFragment is shown and popped at once. The one-second idle then runs
        // any work it posted, and the test passes only if that work does not throw.
        NavUtils.showCategoryAll(main, new RequestBookFragment(), null, false);
        main.getSupportFragmentManager().popBackStackImmediate();
        AppStart.idle(Duration.ofSeconds(1));
    }
}
