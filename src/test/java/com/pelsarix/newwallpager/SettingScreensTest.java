/*
 * Checks the settings screen's rows, the privacy page for each type and the feedback form, each
 * activity built with Robolectric and inspected through its QMUI top bar, its shadow WebView or
 * its views. The title helper is shared with CloudVideosTest to read a screen's title.
 */
package com.pelsarix.newwallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.activty.AboutActivity;
import com.pelsarix.newwallpager.activty.FeedbackActivity;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.activty.SettingActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends AppTest {

    static String title(android.app.Activity activity) {
        // The activity must have a QMUITopBarLayout with id topbar, or findViewById returns null
        // and the next line throws.
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        return topBar.getTopBar().getTitleView().getText().toString();
    }

    @Test
    public void settingRowsOpenTheirScreensAndBackCloses() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", title(setting));
        setting.findViewById(R.id.layoutPrivacy).performClick();
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row passes type 0; the default of -1 makes a missing extra fail the check.
        assertEquals(0, privacy.getIntExtra("type", -1));
        // idle between rows lets each click's queued work finish, so the next row's click is
        // handled.
        idle();
        setting.findViewById(R.id.layoutAbout).performClick();
        assertEquals("V1.1", ((android.widget.TextView) startedActivity(AboutActivity.class).findViewById(R.id.version)).getText().toString());
        idle();
        setting.findViewById(R.id.layoutFeedback).performClick();
        assertEquals("建议反馈", title(startedActivity(FeedbackActivity.class)));
        // Back on the settings screen finishes it.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void privacyTypesLoadTheirPagesAndFillInTheNames() throws Exception {
        // Each case is type, expected title and asset page; type 7, outside the other three, gets
        // the same title and page as type 1.
        String[][] cases = {{"0", "隐私政策", "privacy_policy.html"}, {"1", "用户协议", "user_agreement.html"},
                {"7", "用户协议", "user_agreement.html"}, {"2", "购买须知", "vip.html"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", Integer.parseInt(c[0]));
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(c[1], title(activity));
            WebView webView = activity.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals("file:///android_asset/" + c[2], shadow.getLastLoadedUrl());
            // The shadow WebView does not render the page, so onPageFinished is called by hand to
            // make the screen run its script.
            shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
            // Once the page has finished, the screen evaluates textModify with the app's name.
            assertEquals("textModify('壁纸大全')", shadow.getLastEvaluatedJavascript());
            // The asset page must define both script functions, since the shadow WebView never
            // runs the script against it.
            try (InputStream in = activity.getAssets().open(c[2])) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page.contains("function setCompany(") && page.contains("function textModify("));
            }
        }
    }

    @Test
    public void feedbackSubmitShowsTipAndClearsTheField() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.etContent);
        content.setText("希望多些风景壁纸");
        // Submitting shows a dialog with the success text and empties the content field.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialogText().contains("提交成功"));
        assertEquals("", content.getText().toString());
    }
}
