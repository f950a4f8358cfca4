/*
 * Exercises the class screens under Robolectric against a local backend seeded with one user, four
 * classes and four recordings. It covers the playback page, the replay player with its list, and
 * the search screen. The seeds give each case a distinct answer: c1 has two recordings listed out
 * of time order, c2 and c3 have one each, c4 has none, and c3 has a different type while its title
 * still matches the keyword. The tests check what the screens load, show and start, and how
 * refusals and a stopped backend reach the user.
 */
package com.ralneren.education;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralneren.basic.education.R;
import com.ralneren.education.ui.activity.DemandPlayActivity;
import com.ralneren.education.ui.activity.DemandSearchActivity;
import com.ralneren.education.ui.activity.LiveBroadcastActivity;
import com.ralneren.education.ui.widget.TopBarRelativeLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.SchoolBackend;

import static com.ralneren.education.TestSession.await;
import static com.ralneren.education.TestSession.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    /**
     * The prefix of every seeded media and playback URL, reused in the assertions.
     */
    private static final String MEDIA = "http://media.school.test/";
    private SchoolBackend backend;

    @Before
    public void startBackend() throws Exception {
        // c1's recordings are seeded later one first. The tests expect the earlier one at position
        // 0, so they depend on the list coming back sorted by start time, not in seed order.
        backend = TestSession.startBackend(
                "user|UID=1001|safeKey=k1001|password=123456|nickName=小明",
                "class|class_id=c1|type=1|title=数学 函数|start_time=2026-12-01 19:00",
                "class|class_id=c2|type=1|title=数学 几何|start_time=2026-12-03 19:00",
                "class|class_id=c3|type=2|title=英语 数学词汇|start_time=2026-12-02 19:00",
                "class|class_id=c4|type=1|title=数学 未录|start_time=2026-12-04 19:00",
                "record|class_id=c1|start_time=2026-12-01 20:00|video_src=" + MEDIA + "c1-2.mp4|playback=" + MEDIA + "c1-2",
                "record|class_id=c1|start_time=2026-12-01 19:00|video_src=" + MEDIA + "c1-1.mp4|playback=" + MEDIA + "c1-1",
                "record|class_id=c2|start_time=2026-12-03 19:00|video_src=" + MEDIA + "c2-1.mp4|playback=" + MEDIA + "c2-1",
                "record|class_id=c3|start_time=2026-12-02 19:00|video_src=" + MEDIA + "c3-1.mp4|playback=" + MEDIA + "c3-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void playbackPageLoadsTheFirstRecordingAndBackCloses() throws Exception {
        LiveBroadcastActivity activity = launch(LiveBroadcastActivity.class, context -> LiveBroadcastActivity.actionStart(context, "c1"));
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView has no URL until the recordings arrive and the first playback address is
        // loaded.
        await(() -> webView.getUrl() != null);
        // The earlier of c1's two recordings is the one loaded.
        assertEquals(MEDIA + "c1-1", webView.getUrl());

        ((TopBarRelativeLayout) activity.findViewById(R.id.top_bar_layout)).getIvTopbarCancel().performClick();
        // The back icon finishes the screen directly.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalsAndFailedConnectionsShowTheirErrorAsToast() throws Exception {
        // c9 is not seeded, so the backend refuses and its error text becomes the toast.
        launch(LiveBroadcastActivity.class, context -> LiveBroadcastActivity.actionStart(context, "c9"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait does not match the first toast.
        ShadowToast.reset();
        // With the backend stopped the request fails to connect. ApiService.request turns the
        // exception message into the error text, which is expected to name the backend's host.
        backend.stop();
        launch(DemandPlayActivity.class, context -> DemandPlayActivity.actionStart(context, "c1"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // Restarted on its usual port so the after-hook stops a running backend, as in the other
        // tests.
        backend.start(SchoolBackend.PORT);
    }

    @Test
    public void replayPlayerListsRecordingsPlaysTheTappedOneAndLeavesFullscreenOnBack() throws Exception {
        DemandPlayActivity activity = launch(DemandPlayActivity.class, context -> DemandPlayActivity.actionStart(context, "c1"));
        RecyclerView list = activity.findViewById(R.id.demand_play_list);
        // The player is the container's first child. shown reads its state from the player's own
        // first child.
        GSYVideoPlayer player = (GSYVideoPlayer) ((FrameLayout) activity.findViewById(R.id.video_view_root)).getChildAt(0);
        // c1 has two recordings.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The first recording is loaded but paused.
        assertEquals("已暂停 " + MEDIA + "c1-1.mp4", shown(player));

        // Measured and laid out by hand so the list creates its row views before one is clicked.
        layout(list);
        // Tapping the second row switches the player to c1-2 and starts it.
        list.getChildAt(1).performClick();
        assertEquals("播放中 " + MEDIA + "c1-2.mp4", shown(player));
        // Laid out again so the rows are rebound with the new current position.
        layout(list);
        int blue = activity.getResources().getColor(R.color.color_FF1093ED);
        // The tapped row is blue and the first row no longer is.
        assertEquals(blue, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        assertFalse(blue == ((TextView) list.getChildAt(0)).getCurrentTextColor());

        // Fullscreen opens a separate full-window player.
        player.getFullscreenButton().performClick();
        assertNotNull(player.getFullWindowPlayer());
        // The first back press only leaves fullscreen. The second finishes the screen.
        activity.onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replayPlayerShowsNoReplayViewForAClassWithoutRecordings() throws Exception {
        // c4 is seeded with no recordings.
        DemandPlayActivity activity = launch(DemandPlayActivity.class, context -> DemandPlayActivity.actionStart(context, "c4"));
        await(() -> activity.findViewById(R.id.not_demand_root).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.demand_play_list).getVisibility());
    }

    @Test
    public void searchListsMatchingClassesOfItsTypeAndOpensTheTappedOne() throws Exception {
        // Type 1 keeps out c3, which has type 2. c4 has no recordings, so the expected two rows
        // are c1 and c2.
        DemandSearchActivity activity = launch(DemandSearchActivity.class, context -> DemandSearchActivity.actionStart(context, 1));
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView list = activity.findViewById(R.id.demand_list);
        View empty = activity.findViewById(R.id.not_demand_root);

        // Setting the text alone starts the search; nothing is submitted.
        search.setText("数学");
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The row shows the title, two spaces and the start time, with c1 first.
        assertEquals("数学 函数  2026-12-01 19:00", ((TextView) list.getChildAt(0)).getText().toString());
        // Tapping a class opens the playback page with that class's id in the classId extra.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c2", started.getStringExtra("classId"));

        // No class title holds this keyword, so the empty view replaces the list.
        search.setText("物理");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Focus is set and the keyboard shown first, so the check below proves that the Done
        // action hides it.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(activity).setCurrentFocus(search);
        keyboard.showSoftInput(search, 0);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The cancel text closes the search screen.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The player's first child is a TextView whose text gives the player's state and source, which
     * the assertions compare.
     */
    private static String shown(GSYVideoPlayer player) {
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    private static void layout(View view) {
        // An exact 1080x1920 size gives the list room to create both rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
