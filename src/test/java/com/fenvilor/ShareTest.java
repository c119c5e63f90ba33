/*
 * Opens the web view with url and title extras and presses its share button several times, and
 * each press yields a fresh dialog from the share helper. ShareAction.last holds the most recent
 * share request built through the SDK, and its platform and media list are asserted. The test
 * covers two platform buttons, copying the page link to the clipboard, and the button that starts
 * a system chooser wrapping a send intent.
 */
package com.fenvilor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing as a web page's share button joins it: ShareDialog, ShareUtils and the UMeng SDK. */
public class ShareTest extends AppTest {

    @Test
    public void shareDialogSendsToPlatformsCopiesTheLinkAndOffersSystemShare() {
        Accounts.token();
        Bundle extras = new Bundle();
        extras.putString("url", "https://m.carapp.example/ad/1");
        extras.putString("title", "车展特惠");
        // The url extra is what the link copy and the system share are later checked against.
        WebViewActivity web = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras));

        // WeChat: a web page (ShareType.WEBVIEW); the SDK answers that WeChat is not installed
        share(web).findViewById(R.id.iv_wx).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform());
        // The last attached media item must be a UMWeb, which means the page is shared as a web
        // link.
        assertTrue(ShareAction.last.media().get(ShareAction.last.media().size() - 1) instanceof UMWeb);
        // The toast text comes from the failure answer the SDK reports back.
        assertEquals("分享失败：应用未安装", ShadowToast.getTextOfLatestToast());

        share(web).findViewById(R.id.iv_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.platform());

        Dialog copy = share(web);
        copy.findViewById(R.id.iv_lian_jie).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.carapp.example/ad/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        // Copying also closes the dialog.
        assertFalse(copy.isShowing());

        share(web).findViewById(R.id.iv_more).performClick();
        Intent chooser = Ui.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and its text is the page's
        // url extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://m.carapp.example/ad/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Dialog share(WebViewActivity web) {
        // Clicks the toolbar's share button and takes the newest dialog, asserting it is showing,
        // so a press that opens nothing fails here.
        Ui.click(web, R.id.iv_function_right_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
