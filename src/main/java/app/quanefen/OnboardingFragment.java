/*
 * Shows one page of a four-page onboarding sequence, chosen by an integer position. newInstance
 * stores the position in the arguments bundle, onCreate reads it back into the field, and
 * onCreateView uses it to pick the illustration, title and description. Only the last page
 * (position 3) shows the explore button. Tapping it opens LocationPermissionActivity and finishes
 * the host activity, ending onboarding.
 */
package app.quanefen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;


import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.activity.welcome.LocationPermissionActivity;

import net.rentarex.state.ClickTracker;

public class OnboardingFragment extends Fragment implements View.OnClickListener {

    /**
     * Page index, 0 to 3; it is filled in onCreate from the arguments, so it is valid only from
     * then on.
     */
    public int position;

    /**
     * Create pages through this factory: onCreate reads the "position" argument and expects the
     * bundle to be set.
     */
    public static OnboardingFragment newInstance(int position) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value comes from the arguments rather than a constructor, so it survives the
        // fragment being recreated, for example after rotation.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        ImageView fragmentWizardImage = (ImageView) view.findViewById(R.id.fragment_wizard_image);
        TextView txtTitle = (TextView) view.findViewById(R.id.tv_onboarding_title);
        TextView txtDesc = (TextView) view.findViewById(R.id.tv_onboarding_description);
        Button btnExplore = (Button) view.findViewById(R.id.btn_explore);
        // The listener is attached on every page, but the button is visible only on position 3, so
        // only the last page can reach onClick.
        btnExplore.setOnClickListener(this);
        // A position outside 0 to 3 matches no branch, so the layout's default image, texts and
        // button visibility stay in place.
        if (position == 0) {
            fragmentWizardImage.setImageResource(R.drawable.illust1);
            txtTitle.setText(getString(R.string.onboarding_title1));
            txtDesc.setText(getString(R.string.onboarding_description1));
            btnExplore.setVisibility(View.GONE);
        } else if (position == 1) {
            fragmentWizardImage.setImageResource(R.drawable.illust2);
            txtTitle.setText(getString(R.string.onboarding_title2));
            txtDesc.setText(getString(R.string.onboarding_description2));
            btnExplore.setVisibility(View.GONE);
        } else if (position == 2) {
            fragmentWizardImage.setImageResource(R.drawable.illust3);
            txtTitle.setText(getString(R.string.onboarding_title3));
            txtDesc.setText(getString(R.string.onboarding_description3));
            btnExplore.setVisibility(View.GONE);
        } else if (position == 3) {
            fragmentWizardImage.setImageResource(R.drawable.illust4);
            txtTitle.setText(getString(R.string.onboarding_title4));
            txtDesc.setText(getString(R.string.onboarding_description4));
            // Only the final page shows the button, for example position 3 of pages 0 to 3.
            btnExplore.setVisibility(View.VISIBLE);
        }
        ViewCompat.setElevation(view, 50f);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The exit call sits in finally, so each enter is paired with an exit even if starting the
        // activity throws.
        ClickTracker.onClickEnter(v);
        try {
            // This is final page button!
            if (v.getId() == R.id.btn_explore) {
                Intent intent = new Intent(getContext(), LocationPermissionActivity.class);
                startActivity(intent);
                // Finishing the host activity means back navigation from the permission screen
                // does not return to onboarding.
                getActivity().finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }



}
