/*
 * Shows the privacy policy text in the shared activity_agreement layout, setting its title and
 * content, and the back button closes the screen.
 */
package com.galtefen.basemoudle.privacy;

import android.os.Bundle;
import android.widget.TextView;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.base.BaseActivity;

//隐私政策
public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_agreement_title)).setText("隐私政策");
        ((TextView) findViewById(R.id.tv_agreement_content)).setText(R.string.privacy_text);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }
}
