/*
 * Shows the card-added result screen, whose single button opens the main screen.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.activity.main.MainActivity;

public class AddNewCardResultActivity extends AxaBaseController implements View.OnClickListener {
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card_result);

        // Only this button is wired to the click handler, so the switch below has one case.
        saveButton = (Button) findViewById(R.id.btn_save_plan);
        saveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Interaction tracking hooks around the click handling
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.btn_save_plan:
                    // A plain intent with no flags starts MainActivity on top; this activity is
                    // not finished here, so it stays in the back stack.
                    Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainActivityIntent);

                    break;
            }
        } finally {
            // Runs even if startActivity throws, keeping onClickExit paired with onClickEnter.
            ClickTracker.onClickExit();
        }
    }
}
