/*
 * Shows the user agreement text in the shared activity_agreement layout, setting its title and
 * content, and the back button closes the screen.
 */
package com.galtefen.basemoudle.privacy;

import android.os.Bundle;
import android.widget.TextView;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.base.BaseActivity;

//用户协议
public class TermsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_agreement_title)).setText("用户协议");
        ((TextView) findViewById(R.id.tv_agreement_content)).setText(R.string.terms_text);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }
}
