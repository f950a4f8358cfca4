package com.ralneren.education;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.ralneren.basic.education.R;
import com.ralneren.education.ui.widget.UserListWindow;
import com.tttvideo.educationroom.room.messagebean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserListWindowTest {

    @Test
    public void listsTheRoomsUsersAndTheBackIconOrTheBackgroundDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        UserListWindow window = new UserListWindow(activity);
        RecyclerView list = window.getContentView().findViewById(R.id.rv_personnel_lm_lang);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        window.refresh(Arrays.asList(new UserInfo(1, "老师"), new UserInfo(2, "小明"), new UserInfo(3, "小红")));
        assertEquals(3, list.getAdapter().getItemCount());
        window.addUser(new UserInfo(4, "小刚"));
        assertEquals(4, list.getAdapter().getItemCount());
        window.removeUser(new UserInfo(2, "小明"));
        assertEquals(3, list.getAdapter().getItemCount());
        window.removeAllUsers();
        assertEquals(0, list.getAdapter().getItemCount());

        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.iv_pop_personnel_back).performClick();
        assertFalse(window.isShowing());
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        window.getContentView().findViewById(R.id.ll_background).performClick();
        assertFalse(window.isShowing());
    }
}
