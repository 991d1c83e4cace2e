/*
 * Drives MainActivity under Robolectric. Rows are written to the database before the activity is
 * built, so RecentTexts lists them from the start. The tests check the empty-state views, the
 * template and font adapters, the delete, share and widget buttons on a listed row, and that the
 * delayed poll follows the fragment across recreation.
 */
package galsalio.com.sayhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rows must exist before buildActivity, because setup() runs create, start and resume, and
     * that is when the list is filled.
     */
    private MainActivity start(String... paths) {
        DatabaseClass database = new DatabaseClass(RuntimeEnvironment.getApplication());
        for (String path : paths) {
            database.insert_new_item(path);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A ListView only creates child rows during layout, which Robolectric does not run unasked. A
     * forced 480x800 pass makes getChildCount equal the rows that fit.
     */
    private static ListView list(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list_notifs);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The background image and its text are always expected to share one visibility.
     */
    private static void assertEmptyState(MainActivity activity, int visibility) {
        assertEquals(visibility, activity.findViewById(R.id.bg_image).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.bg_text).getVisibility());
    }

    @Test
    public void startShowsEmptyStateTemplatesAndFonts() {
        MainActivity activity = start();
        assertEmptyState(activity, View.VISIBLE);
        assertEquals(0, list(activity).getChildCount());

        GridView grid = activity.findViewById(R.id.templates_grid);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter build a fresh cell. assertSame then checks that
            // the cell draws the very Bitmap the adapter holds, not a copy.
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            Bitmap bitmap = ((BitmapDrawable) cell.getDrawable()).getBitmap();
            assertNotNull(bitmap);
            assertSame(grid.getAdapter().getItem(i), bitmap);
        }

        ListView fonts = activity.findViewById(R.id.fonts_list);
        assertEquals(5, fonts.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            TextView row = (TextView) fonts.getAdapter().getView(i, null, fonts);
            // Every font row shows the same sample sentence and differs only by typeface.
            assertEquals("Hello Beautiful People.", row.getText().toString());
            assertSame(fonts.getAdapter().getItem(i), row.getTypeface());
        }
    }

    @Test
    public void savedRowsAreListedAndEmptyStateHides() {
        MainActivity activity = start("/a.png", "/b.png");
        // With rows present, the empty-state views become INVISIBLE rather than GONE.
        assertEmptyState(activity, View.INVISIBLE);
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void deleteDropsRowAfterPollAndShowsEmptyState() {
        MainActivity activity = start("/a.png");
        list(activity).getChildAt(0).findViewById(R.id.notif_item_delete).performClick();
        // The click removes the database row at once, but the list still shows it until the poll
        // runs.
        assertEquals(0, new DatabaseClass(activity).getAll_texts().size());

        // Advancing the main looper by one second runs the delayed poll. Only then is the row
        // dropped from the list, db_updated read back as 0, and the empty state shown again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list(activity).getChildCount());
        assertEquals(0, activity.getSharedPreferences("db_update", Context.MODE_PRIVATE).getInt("db_updated", -1));
        assertEmptyState(activity, View.VISIBLE);
    }

    @Test
    public void shareStartsChooserWithPathAfterOneSecond() {
        MainActivity activity = start("/a.png");
        list(activity).getChildAt(0).findViewById(R.id.notif_item_reshare).performClick();
        // The chooser is started only after the looper has advanced one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("file:///a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void recreatingTheScreenStopsTheOldPollAndStartsANewOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecentTexts old = (RecentTexts) controller.get().getSupportFragmentManager().findFragmentById(R.id.recent_container);
        // The fragment's runnable is already posted on its handler once setup has finished.
        assertTrue(old.m_Handler.hasCallbacks(old.mRunnable));

        // recreate destroys the activity and builds a new one with a restored fragment. The old
        // fragment's pending runnable must be gone, or two polls would run.
        controller.recreate();
        assertFalse(old.m_Handler.hasCallbacks(old.mRunnable));
        RecentTexts recent = (RecentTexts) controller.get().getSupportFragmentManager().findFragmentById(R.id.recent_container);
        assertTrue(recent.m_Handler.hasCallbacks(recent.mRunnable));
    }

    @Test
    public void widgetStoresPathAndSaysSo() {
        MainActivity activity = start("/a.png");
        list(activity).getChildAt(0).findViewById(R.id.notif_item_resend).performClick();
        // The resend button stores the row's path under the key path in the "Login Credentials"
        // preferences and reports it with a toast.
        assertEquals("/a.png", activity.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).getString("path", null));
        assertEquals("Widget updated with this image", ShadowToast.getTextOfLatestToast());
    }
}
