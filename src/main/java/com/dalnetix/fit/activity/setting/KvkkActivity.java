/*
 * Shows a static text screen with a header, a back button and an HTML document. The document is
 * read from a raw resource, converted with Html.fromHtml and set on a TextView. onCreate inflates
 * the layout before calling initViews, which needs its views.
 */
package com.dalnetix.fit.activity.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

public class KvkkActivity extends AxaBaseController implements View.OnClickListener {

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_use_condition));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_kvkk_detail);
        // Helper reads the raw resource into a string on each creation. The string is then shown
        // as styled text in a TextView rather than in a WebView.
        String content = Helper.convertStreamToString(getApplicationContext().getResources().openRawResource(R.raw.axausecondition));
        textView.setText((Html.fromHtml(content)));
    }

    @Override
    public void onClick(View v) {
        // Back is the only click target, and the ClickTracker calls wrap it the same way as on the
        // other screens.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
                    break;
                }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvkk);

        initViews();
    }
}
