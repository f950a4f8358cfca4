/*
 * Drives the password and nickname screens under Robolectric against a local backend seeded with
 * one user, and checks both what the screens show and what the backend stored. Each test gets a
 * fresh backend in startBackend, which stopBackend stops again. The tests wait with await for
 * conditions that only the backend's answer brings about. They cover a successful change and its
 * delayed close, the button's length rule, a mismatched confirmation caught before sending, and
 * refusals shown as toasts.
 */
package com.ralneren.education;

import android.widget.Button;
import android.widget.EditText;

import com.ralneren.basic.education.R;
import com.ralneren.education.global.GlobalParams;
import com.ralneren.education.ui.activity.ModifyPasswordActivity;
import com.ralneren.education.ui.login.ModifyNickNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.SchoolBackend;

import static com.ralneren.education.TestSession.await;
import static com.ralneren.education.TestSession.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private SchoolBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Seeds user 1001 with the key, password and nickname that every test here starts from.
        backend = TestSession.startBackend("user|UID=1001|safeKey=k1001|password=123456|nickName=小明");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Opens the password screen and types the old password, new password and confirmation. The
     * caller then clicks or inspects the button.
     */
    private ModifyPasswordActivity fillPassword(String oldPassword, String newPassword, String finalPassword) {
        ModifyPasswordActivity activity = launch(ModifyPasswordActivity.class, ModifyPasswordActivity::actionStart);
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.et_final_password)).setText(finalPassword);
        return activity;
    }

    @Test
    public void passwordChangeIsStoredAndTheScreenClosesThreeSecondsLater() throws Exception {
        ModifyPasswordActivity activity = fillPassword("123456", "654321", "654321");
        activity.findViewById(R.id.bt_modify_password).performClick();
        // The toast appears only once the backend has answered on the main thread, so the test
        // waits for it before reading.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Taken after the toast, so the elapsed-time check below measures from when success was
        // shown.
        long shown = System.currentTimeMillis();
        assertEquals(activity.getString(R.string.modify_password_successful), ShadowToast.getTextOfLatestToast());
        // Checks the backend's stored record, not just the toast, so a screen that toasted without
        // sending would fail.
        assertEquals("654321", backend.users.get("1001").get("password"));

        // Right after success the screen is still open. It closes only after a delay.
        assertFalse(activity.isFinishing());
        await(activity::isFinishing);
        // 2500 ms, below the three seconds in the test's name, leaves room for polling and for
        // when the toast was first seen.
        assertTrue(System.currentTimeMillis() - shown > 2500);
    }

    @Test
    public void buttonIsClickableOnlyWhileEveryFieldHolds6To20Characters() {
        // The new password has 5 characters, one short of the minimum of 6, so the button starts
        // unclickable.
        ModifyPasswordActivity activity = fillPassword("123456", "12345", "123456");
        Button button = activity.findViewById(R.id.bt_modify_password);
        assertFalse(button.isClickable());
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("123456");
        // All three fields now hold 6 characters, the lower bound. The button turns clickable from
        // the text change alone.
        assertTrue(button.isClickable());
        ((EditText) activity.findViewById(R.id.et_final_password)).setText("123456789012345678901");
        // 21 characters, one past the limit of 20, makes it unclickable again.
        assertFalse(button.isClickable());
    }

    @Test
    public void differentConfirmationIsToldAndNothingIsSent() {
        // The confirmation differs from the new password only in its last digit.
        ModifyPasswordActivity activity = fillPassword("123456", "654321", "654329");
        activity.findViewById(R.id.bt_modify_password).performClick();
        // Read with no wait, because the mismatch is caught before any request is made.
        assertEquals(activity.getString(R.string.old_difference_of_new), ShadowToast.getTextOfLatestToast());
        // No dialog was shown, so the loading dialog that a request brings up never appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongOldPasswordShowsTheBackendsRefusalAndTheScreenStays() throws Exception {
        // The old password does not match the seeded one, so the backend refuses.
        ModifyPasswordActivity activity = fillPassword("000000", "654321", "654321");
        activity.findViewById(R.id.bt_modify_password).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the backend's error text, shown unchanged.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The stored password is still the seeded one.
        assertEquals("123456", backend.users.get("1001").get("password"));
        // A refusal leaves the screen open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nicknameIsStoredInTheBackendAndTheSessionAndTheScreenCloses() throws Exception {
        // The current nickname comes in through actionStart, and the field starts filled with it.
        ModifyNickNameActivity activity = launch(ModifyNickNameActivity.class, context -> ModifyNickNameActivity.actionStart(context, "小明"));
        EditText field = activity.findViewById(R.id.et_nickname);
        assertEquals("小明", field.getText().toString());
        field.setText("大明");
        activity.findViewById(R.id.btn_save).performClick();
        // Here the screen closing is the success signal; no toast is checked.
        await(activity::isFinishing);
        assertEquals("大明", backend.users.get("1001").get("nickName"));
        // The new name is also written to the GlobalParams singleton, which outlives the activity.
        assertEquals("大明", GlobalParams.getInstance().getNickName());
    }

    @Test
    public void refusedNicknameIsToldAndTheScreenStays() throws Exception {
        // Replaces the session key with one the backend rejects. The session lives in the
        // GlobalParams singleton, so the screen sends this value.
        GlobalParams.getInstance().getGlobalParams().put("safeKey", "old");
        ModifyNickNameActivity activity = launch(ModifyNickNameActivity.class, context -> ModifyNickNameActivity.actionStart(context, "小明"));
        // Saves the unchanged nickname, so the refusal comes from the key, not the name.
        activity.findViewById(R.id.btn_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The backend's refusal text is shown verbatim.
        assertEquals("safeKey 不正确，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored nickname is unchanged.
        assertEquals("小明", backend.users.get("1001").get("nickName"));
    }
}
