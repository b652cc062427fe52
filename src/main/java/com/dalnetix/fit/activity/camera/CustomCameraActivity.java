/*
 * Hosts a camera preview fragment under a header titled for photos, with a back button that closes
 * the screen.
 */
package com.dalnetix.fit.activity.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

import net.rentarex.state.ClickTracker;
import app.ui.screens.camera.preview.CameraFragment;

public class CustomCameraActivity extends AxaBaseController implements View.OnClickListener{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);

        // Runs before any views are touched, so the intent extra is read before the fragment is
        // attached.
        initDamageType();
        TextView titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_photo));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        // replace swaps out whatever fragment the container already holds, and commit schedules
        // the change rather than applying it at once.
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        CameraFragment cameraFragment = CameraFragment.newInstance();
        ts.replace(R.id.container, cameraFragment);
        ts.commit();
    }

    public final void initDamageType(){
        // Reads the "damageType" intent string and does not keep it; any exception is swallowed,
        // so a missing extra cannot stop onCreate.
        try {
            getIntentString("damageType");
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the handler in try/finally, so the exit call runs even if finishing
        // throws.
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }


}
