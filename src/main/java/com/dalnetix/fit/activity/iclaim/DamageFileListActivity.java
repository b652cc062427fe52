/*
 * Shows a list of insurance claims taken from the shared AppState, filtered by the "damageType"
 * intent extra, and opens a repair-tracking screen for the tapped claim. onCreate reads the extra,
 * sets up the RecyclerView, then calls setupList, which fills the claims field and attaches an
 * adapter. The adapter and the click listener both index into that same claims field, so adapter
 * positions line up with click positions. A tap records a home/non-home preference flag and calls
 * Helper.callJourneyService with a from/to journey pair before starting the next screen.
 */
package com.dalnetix.fit.activity.iclaim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPolicyClaimsResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.iclaim.RepairTrackingActivity;

import app.navigation.AppState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DamageFileListActivity extends AxaBaseController {

    public RecyclerView recyclerView;

    /**
     * An empty or unrecognised value matches neither DAMAGE_HOME nor DAMAGE_OTHER, so loadClaims
     * falls through to the auto filter.
     */
    public String damageType = "";

    /**
     * Set only by loadClaims. The adapter's count and rows and the click handler's position
     * lookups all read this one list.
     */
    public List<GetPolicyClaimsResponse.PolicyClaim> claims;

    public final void setupList() {
        loadClaims();
        DamageFileAdapter damageFileAdapter = new DamageFileAdapter();
        recyclerView.setAdapter(damageFileAdapter);
    }

    /**
     * Builds a new list holding only claims whose code is exactly "HOME_PRODUCT". The match is
     * case-sensitive, and AppState's list is left unchanged.
     */
    public final List<GetPolicyClaimsResponse.PolicyClaim> getHomeClaims() {
        List<GetPolicyClaimsResponse.PolicyClaim> list = AppState.getInstance().getClaims();
        List<GetPolicyClaimsResponse.PolicyClaim> homes = new ArrayList<>();
        for (GetPolicyClaimsResponse.PolicyClaim p : list) {
            if (p.commercialTypeCodes.equals("HOME_PRODUCT"))
                homes.add(p);
        }
        return homes;
    }

    public final void readDamageType() {
        try
        {
            // Whatever getIntentString throws is swallowed, and the value resets to empty, which
            // selects auto claims.
            damageType = getIntentString("damageType");
        }catch (Exception e)
        {
            damageType = "";
        }
    }

    /**
     * Both "AUTO_PRODUCT" and "MOTOR_PRODUCT" count as auto. Claims with any other code appear
     * only when the type is DAMAGE_OTHER.
     */
    public final List<GetPolicyClaimsResponse.PolicyClaim>  getAutoClaims() {
        List<GetPolicyClaimsResponse.PolicyClaim> list = AppState.getInstance().getClaims();
        List<GetPolicyClaimsResponse.PolicyClaim> autos = new ArrayList<>();
        for (GetPolicyClaimsResponse.PolicyClaim p : list) {
            if (p.commercialTypeCodes.equals("AUTO_PRODUCT") || p.commercialTypeCodes.equals("MOTOR_PRODUCT") )
                autos.add(p);
        }
        return autos;
    }

    public final boolean isHomeProduct(String commercialTypeCode){
        return commercialTypeCode.equals("HOME_PRODUCT");
    }

    public final boolean isDamageHome() {
        // Compares against String.valueOf of the enum constant. This is the same form the click
        // handler writes into the next screen's extra, so the text matches across screens.
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    public final boolean isDamageOther() {
        return damageType.equals(String.valueOf(DamageType.DAMAGE_OTHER));
    }

    /**
     * DAMAGE_OTHER is checked first and takes AppState's claims unfiltered. DAMAGE_HOME keeps home
     * claims, and every other value keeps auto claims.
     */
    public final void loadClaims(){
        if(isDamageOther())
        {
            claims = AppState.getInstance().getClaims();
        }
        else if (isDamageHome()){
            claims = getHomeClaims();
        }else{
            claims = getAutoClaims();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_files_list);
        // Must run before setupList, because loadClaims filters by damageType.
        readDamageType();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_repair_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getApplicationContext(), RepairTrackingActivity.class);
                // The branch depends on the tapped claim's own code, not on damageType. So in the
                // DAMAGE_OTHER list, a home claim still takes the home branch. Only this branch
                // puts a damageType extra on the intent.
                if (isHomeProduct(claims.get(position).commercialTypeCodes))
                {
                    Helper.setBooleanPreference("HomeIclaim",true);
                    Helper.callJourneyService(JourneyType.HomeIclaimDamageFiles, JourneyType.HomeIclaimFollowRepair);
                    i.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
                }
                else{
                    Helper.setBooleanPreference("HomeIclaim",false);
                    Helper.callJourneyService(JourneyType.IclaimDamageFiles, JourneyType.IclaimFollowRepair);
                }
                i.putExtra("openAxaTab", false);
                // id and policyid are turned into strings for the extras, while openIndicator is
                // passed as it is.
                i.putExtra("fileNo", String.valueOf(claims.get(position).id));
                i.putExtra("policyId", String.valueOf(claims.get(position).policyid));
                i.putExtra("openIndicator", claims.get(position).openIndicator);
                startActivity(i);
            }
        }));

        TextView titleView = (TextView)findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_damage_files));
        findViewById(R.id.iv_btn_back).setOnClickListener(this::closeActivity);
        // Runs last, after the layout manager and decorations are in place, so the adapter
        // attaches to a fully configured list.
        setupList();
    }

    private void closeActivity(View v){
        finish();
    }

    public class DamageFileAdapter extends RecyclerView.Adapter<DamageFileAdapter.DamageFileViewHolder>
    {
        @Override
        public int getItemCount() {
            // Reads the activity's claims field on each call, so the count follows whatever
            // loadClaims last assigned.
            return claims.size();
        }

        public class DamageFileViewHolder extends RecyclerView.ViewHolder{

            public TextView dateView;
            public TextView titleView;
            public TextView statusView;

            public DamageFileViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.tv_damage_date);
                titleView = itemView.findViewById(R.id.tv_damage_title);
                statusView = itemView.findViewById(R.id.tv_damage_status);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(DamageFileViewHolder holder, int position) {
            GetPolicyClaimsResponse.PolicyClaim claimDTO = claims.get(position);
            // With a notification date, the row reads the label, the short date, a dash and the
            // claim id. For example, claim 1234 shows "Dosya Açılış Tarihi: <short date> - 1234".
            // Without a date, the text is cleared so a recycled row keeps no stale date.
            if(!Helper.isEmptyString(claimDTO.lossnotificationdate))
            {
                Date date = DateHelper.getDate(claimDTO.lossnotificationdate);
                holder.dateView.setText("Dosya Açılış Tarihi: "+DateHelper.getDateAsShortString(date)+" - "+ claims.get(position).id);
            }
            else
            {
                holder.dateView.setText("");
            }
            holder.titleView.setText(claimDTO.losstypename);

            // An empty indicator hides the status row entirely. Otherwise it is shown, and only
            // the exact text "TRUE" reads as open; "true" or "FALSE" both read as closed.
            if(Helper.isEmptyString(claimDTO.openIndicator)){
                holder.statusView.setVisibility(View.GONE);
            }else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(isTrueValue(claimDTO.openIndicator) ? "Durum: Açık" : "Durum: Kapalı");
            }
        }

        public final boolean isTrueValue(String value){
            return value.equals("TRUE");
        }

        @Override
        public DamageFileAdapter.DamageFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself. The parent
            // is still passed so the row's layout parameters are resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_damage_files, parent, false);
            DamageFileAdapter.DamageFileViewHolder vh = new DamageFileAdapter.DamageFileViewHolder(view);
            return vh;
        }
    }
}
