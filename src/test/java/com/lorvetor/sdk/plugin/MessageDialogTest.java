/*
 * Checks MessageDialog's builder, which puts title, content and confirm text into its layout and
 * runs the confirm listener. It also checks MsgSDKPlugin's notify methods, which show such a
 * dialog and pass the outcome to the game only after it is confirmed. When the host activity is
 * finishing or destroyed, notifications are expected to reach the game at once, with no dialog.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lorvetor.sdk.HostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * Reads a view's text by id. A failure here means the layout lacks that view or it is not a
     * TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsItsTextsAndConfirmRunsTheListener() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            final List<String> calls = new ArrayList<>();
            MessageDialog dialog = new MessageDialog.Builder(host.activity).title("标题").content("正文").confirmText("好")
                    .confirmClickListener(new MessageDialog.OnSingleClickListener() {
                        @Override
                        public void onClick(DialogInterface d) {
                            calls.add("confirm");
                            d.dismiss();
                        }
                    }).create();
            dialog.show();
            assertTrue(dialog.isShowing());
            assertEquals("标题", text(dialog, R.id.xw_tv_title));
            assertEquals("正文", text(dialog, R.id.xw_tv_content));
            assertEquals("好", text(dialog, R.id.xw_btn_confirm));
            // The listener dismisses the dialog itself, so the recorded call and the closed dialog
            // together show that the click reached it.
            HostFixture.confirm();
            assertEquals("[confirm]", calls.toString());
            assertFalse(dialog.isShowing());

            // With no title set, the title view is expected to be GONE. With no confirm listener,
            // the confirm button still closes the dialog.
            MessageDialog bare = new MessageDialog.Builder(host.activity).content("x").create();
            bare.show();
            assertEquals(View.GONE, bare.findViewById(R.id.xw_tv_title).getVisibility());
            HostFixture.confirm();
            assertFalse(bare.isShowing());
        }
    }

    @Test
    public void notifyTellsTheGameAfterConfirmOrAtOnceWithoutActivity() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            MsgSDKPlugin.notifyLoginFailed("失败");
            assertEquals("失败", text(ShadowDialog.getLatestDialog(), R.id.xw_tv_content));
            // The failure event is held back while the dialog is still open.
            assertTrue(host.events.isEmpty());
            HostFixture.confirm();
            assertEquals("[login failed 失败]", host.events.toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // A finishing activity and a destroyed one are both expected to skip the dialog, so
            // the events arrive in call order without any confirm.
            host.activity.finish();
            MsgSDKPlugin.notifyPayFailed("f");
            host.controller.pause().stop().destroy();
            MsgSDKPlugin.notifyPayCancel();
            assertEquals("[login failed 失败, pay failed f, pay cancel]", host.events.toString());
        }
    }
}
