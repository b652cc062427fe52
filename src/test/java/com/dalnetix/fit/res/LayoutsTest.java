package com.dalnetix.fit.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;

import org.junit.Test;

import app.quanefen.GoogleFitDialogFragment;
import app.ui.adapter.ReminderCountAdapter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's layouts inflate under its theme: all of them, and those of a dialog and a list row in use. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Collects every failure, so one run lists all broken layouts.
     */
    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(host);
        // The path is relative to the working directory; a missing folder gives null and the loop
        // throws.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // A missing layout gives id 0, whose inflation throws and is listed as failed.
            int id = host.getResources().getIdentifier(name, "layout", host.getPackageName());
            try {
                // The throwaway parent lets the root's layout_ attributes be read; false keeps the
                // view unattached.
                inflater.inflate(id, new FrameLayout(host), false);
            } catch (RuntimeException e) {
                // Inflation errors arrive wrapped; the deepest cause names the actual error.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // Without this, an empty folder would pass with nothing inflated.
        assertTrue(files.length > 200);
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** A dialog and a list row of the app open with their own layouts. */
    @Test
    public void aDialogAndAListRowOpen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoogleFitDialogFragment dialog = new GoogleFitDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "fit");
        // show() commits its transaction later; idling the main looper runs it, so the dialog and
        // its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.getView());

        ReminderCountAdapter adapter = new ReminderCountAdapter();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ReminderCountAdapter.CountViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals("2", row.countText.getText().toString());
    }
}
