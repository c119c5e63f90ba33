/*
 * Opens the three web-page screens and reads each shadow WebView's last loaded address to check
 * what it loaded. WebViewActivity is also checked for loading links in place, handing other
 * schemes to the system, and going back with its arrow. peccancy launches
 * PeccancyInquiryAndFineActivity with a flag and returns the address it loaded, so one helper
 * covers both of its pages.
 */
package com.fenvilor;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvilor.activity.PeccancyInquiryAndFineActivity;
import com.fenvilor.activity.PrivacyActivity;
import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In-app web pages: WebViewActivity, PrivacyActivity and PeccancyInquiryAndFineActivity. */
public class WebPagesTest extends AppTest {

    @Test
    public void webPagesLoadTheirAddressesAndFollowLinks() {
        // A stored token is made first, as after the app's start.
        Accounts.token();
        Bundle extras = new Bundle();
        extras.putString("url", "https://m.carapp.example/ad/1");
        extras.putString("title", "车展特惠");
        WebViewActivity web = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras));
        WebView view = web.findViewById(R.id.wv_ad);
        assertEquals("https://m.carapp.example/ad/1", Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals("车展特惠", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // a link to another page loads in place; a link of another scheme goes to the host
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.carapp.example/ad/2"));
        assertEquals("https://m.carapp.example/ad/2", Shadows.shadowOf(view).getLastLoadedUrl());
        // A non-web scheme is not loaded but sent out as an ACTION_VIEW intent carrying the same
        // address.
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086");
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // the arrow goes back through the pages, then closes; a press after that does not crash
        for (int i = 0; i < 3; i++) {
            // Two pages are in history (ad/1, then ad/2): the first press returns to ad/1, the
            // second closes the screen, and the third lands on a finishing activity.
            Ui.click(web, R.id.iv_function_left);
        }
        assertTrue(web.isFinishing());

        PrivacyActivity privacy = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class));
        assertEquals("隐私条款", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://m.forum.example/statics/msite/privacyagreement/index.html",
                Shadows.shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());

        assertEquals("http://m.cheshouye.com/api/weizhang/", peccancy(0, "违章查询"));
        // Flag 0 loads a fixed inquiry page; the flag-1 fine page's address goes on with a query,
        // so only its start is compared.
        assertTrue(peccancy(1, "代缴罚款").startsWith("http://m.wz.qichecdn.com/fddaijiao/fine.aspx?"));
    }

    private static String peccancy(int flag, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        // The flag travels in the extras, where the activity reads it to choose its title and
        // page.
        PeccancyInquiryAndFineActivity page = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), PeccancyInquiryAndFineActivity.class).putExtras(bundle));
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return Shadows.shadowOf((WebView) page.findViewById(R.id.wv_peccancy_inquiry)).getLastLoadedUrl();
    }
}
