/*
 * Listens to the device's default heart-rate sensor only while the activity is in the foreground:
 * it registers in onResume and unregisters in onPause. It also stops listening early once a
 * reading above zero arrives.
 */
package com.dalnetix.fit.activity.feelgood;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.permission.PermissionUtil;

public class SensorActivity extends Activity implements SensorEventListener{
    public static int REQUEST_CODE = 2;
    public SensorManager sensorManager;
    public Sensor sensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null when the device has no heart-rate sensor; onResume then skips registering.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

    }


    public final void startSensing(){

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Empty or non-positive readings are ignored. The first positive value ends listening
        // until the next onResume registers again.
        if(event.values != null && event.values.length > 0 && event.values[0] > 0.0f){
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Acts only for a request made with REQUEST_CODE, and only when the grant results pass
        // PermissionUtil's check.
        if (requestCode == REQUEST_CODE && PermissionUtil.verifyPermissions(grantResults)) {
            startSensing();
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(sensor != null){
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }


}
