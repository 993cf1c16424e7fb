/*
 * Builds its single centred TextView in code, with no layout file.
 */
package vault.photovideohide.picvidvault.galleryvault.adsutil;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import vault.photovideohide.picvidvault.galleryvault.BaseActivity;

/**
 * The special offer screen opened from MainActivity's offer icon: a plain text page. It extends
 * BaseActivity so leaving the app from here locks it like any other screen.
 */
public class CustomViewIconTextTabsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so BaseActivity's own setup, including the LockState
        // registration, happens before the content is set.
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText("Special offers");
        setContentView(text);
    }
}
