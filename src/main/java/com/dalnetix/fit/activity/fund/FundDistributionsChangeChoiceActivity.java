/*
 * Lets the user pick one of three fund contribution options and shows how many fund distribution
 * changes are allowed. On creation it reads the policy and customer IDs from preferences, shows a
 * progress indicator and fires two service requests. Their results come back through the
 * ServiceDelegate callbacks, which tell them apart by ServiceType. The right-to-change response
 * sets rightToChangeCount and builds a horizontal twelve-item strip whose first count items are
 * highlighted, and the contribution list response fills the three option labels. Each option click
 * writes its code to the shared "contribution" preference and moves the radio mark, and Continue
 * records a journey step before opening the edit screen.
 */
package com.dalnetix.fit.activity.fund;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetContributionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Utility.Helper;

import java.util.ArrayList;
import java.util.List;

public class FundDistributionsChangeChoiceActivity extends AxaBaseController
		implements View.OnClickListener, ServiceBase.ServiceDelegate {

	public TextView headerTitle, cancelText, totalContributionText, forTotalText, forContributionText, fundCountText,
			fundText, totalContributionDescription, forTotalDescription, forContributionDescription;
	public Button continueButton;
	public String policyId, customerId;
	public RecyclerView reminderCountRecycler;
	public ReminderCountAdapter adapter;
	/**
	 * Stays null until buildReminderCounts runs after a successful right-to-change response; the
	 * adapter reads it for both item count and labels.
	 */
	public List<ReminderCountModel> reminderCounts;
	/**
	 * Starts at 0, so no strip item is highlighted until a successful right-to-change response
	 * replaces it; the adapter compares each position against it.
	 */
	public Integer rightToChangeCount = 0;

	/**
	 * @param savedInstanceState kaydedilmiş ekran durumu
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_distributions_change_choice);
		policyId = Helper.getStringPreference("policyId");
		customerId = Helper.getStringPreference("customerId");
		// One progress indicator covers both requests, but each callback calls hideProgress, so
		// whichever response arrives first hides it.
		showProgress();
		ServiceFactory serviceFactory = new ServiceFactory(this);
		serviceFactory.fundGetRightToChange(new GetRightToChangeRequest(customerId, policyId));
		serviceFactory.fundGetContributionList();
		// Views are looked up after the requests are issued; the callbacks write into these view
		// fields.
		initViews();
	}

	/**
	 * Tüm view nesneleri ve view nesne dinleyicileri başlatılmaktadır
	 */
	public final void initViews() {
		headerTitle = findViewById(R.id.tv_header_title);
		headerTitle.setText(getString(R.string.title_fund_distributions_change));
		cancelText = findViewById(R.id.tv_cancel);
		totalContributionText = findViewById(R.id.tv_total_contribution);
		forTotalText = findViewById(R.id.tv_for_total);
		forContributionText = findViewById(R.id.tv_for_contribution);
		continueButton = findViewById(R.id.btn_continue);
		fundCountText = findViewById(R.id.tv_2020_fund_count);
		fundText = findViewById(R.id.tv_fund);
		totalContributionDescription = findViewById(R.id.tv_total_contribution_description);
		forTotalDescription = findViewById(R.id.tv_for_total_description);
		forContributionDescription = findViewById(R.id.tv_for_contribution_description);
		totalContributionText.setOnClickListener(this);
		forTotalText.setOnClickListener(this);
		forContributionText.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		cancelText.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_btn_back).setOnClickListener(this);
		// Stores the same code that selectTotalContribution writes, so the preference holds the
		// first option's code even when the user never taps an option.
		Helper.setStringPreference("contribution", "64");
	}

	@Override
	public void onServiceCompleteSuccessfully(Object onCompleteSuccessfullyObject, ServiceType serviceType) {
		hideProgress();
		// A null result is treated as a crash for either service type, before any cast is
		// attempted.
		if (onCompleteSuccessfullyObject == null) {
			showCrashAlert();
		} else {
			if (serviceType == ServiceType.FundGetRightToChange) {
				GetRightToChangeResponse getRightToChangeResponse = (GetRightToChangeResponse) onCompleteSuccessfullyObject;
				if (getRightToChangeResponse.isSuccessful) {
					// The count arrives as a string; one label shows it with the " Kez" suffix and
					// the other shows it bare.
					fundCountText.setText(getRightToChangeResponse.count + " Kez");
					fundText.setText(getRightToChangeResponse.count);
					// The count must be a plain decimal string for parseInt; for example "3" gives
					// 3, which later highlights strip items 1, 2 and 3.
					rightToChangeCount = Integer.parseInt(getRightToChangeResponse.count);
					// The strip is built only here, so it stays empty if this response fails or is
					// unsuccessful.
					setupRecyclerView();
				}
			} else if (serviceType == ServiceType.FundGetContributionList) {
				GetContributionListResponse getContributionListResponse = (GetContributionListResponse) onCompleteSuccessfullyObject;
				if (getContributionListResponse.isSuccessful) {
					// Needs at least three entries. Entries 0, 1 and 2 fill the first, second and
					// third options, in the same order that selectTotalContribution,
					// selectForTotal and selectForContribution mark them.
					totalContributionText.setText(getContributionListResponse.data.get(0).name);
					totalContributionDescription.setText(getContributionListResponse.data.get(0).description);
					forTotalText.setText(getContributionListResponse.data.get(1).name);
					forTotalDescription.setText(getContributionListResponse.data.get(1).description);
					forContributionText.setText(getContributionListResponse.data.get(2).name);
					forContributionDescription.setText(getContributionListResponse.data.get(2).description);
				}
			}
		}
	}

	@Override
	public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
		hideProgress();
		// Shows the server's exception details when present and falls back to the generic crash
		// alert otherwise, for either request.
		if (exceptionInfoResponse != null) {
			showExceptionAlert(exceptionInfoResponse);
		} else {
			showCrashAlert();
		}
	}

	/**
	 * Değişiklik hakkı sayısını gösteren yatay listeyi hazırlar
	 */
	public final void setupRecyclerView() {
		// The list must exist before the adapter is attached, because getItemCount and
		// onBindViewHolder read it directly.
		buildReminderCounts();
		reminderCountRecycler = findViewById(R.id.recyclerview_how_many_times);
		// Horizontal and not reversed, so item "1" sits at the start of the strip.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		reminderCountRecycler.setLayoutManager(layoutManager);
		adapter = new ReminderCountAdapter();
		reminderCountRecycler.setAdapter(adapter);
	}

	/**
	 * 1'den 12'ye kadar sayı öğelerini oluşturur
	 */
	public final void buildReminderCounts() {
		reminderCounts = new ArrayList<>();
		// Always twelve items labelled 1 to 12, whatever the right-to-change count is; only their
		// highlighting depends on it.
		for (int i = 1; i <= 12; i++) {
			ReminderCountModel reminderCountModel = new ReminderCountModel();
			reminderCountModel.setText(String.valueOf(i));
			reminderCounts.add(reminderCountModel);
		}
	}

	/**
	 * "64" katkı tercihini kaydeder ve ilk seçeneği işaretler
	 */
	public final void selectTotalContribution() {
		// Each select method writes its own code and sets all three radio icons, so exactly one
		// option shows as checked afterwards.
		Helper.setStringPreference("contribution", "64");
		totalContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
		forTotalText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
		forContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
	}

	/**
	 * "55" katkı tercihini kaydeder ve üçüncü seçeneği işaretler
	 */
	public final void selectForContribution() {
		// The third option stores "55" while the second, in selectForTotal, stores "63", so these
		// methods do not follow the on-screen order.
		Helper.setStringPreference("contribution", "55");
		totalContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
		forTotalText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
		forContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
	}

	/**
	 * "63" katkı tercihini kaydeder ve ikinci seçeneği işaretler
	 */
	public final void selectForTotal() {
		Helper.setStringPreference("contribution", "63");
		totalContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
		forTotalText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
		forContributionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
	}

	/**
	 * view'a ait tıklama olaylarını inceler
	 * R.id.tv_total_contribution tıklandığında selectTotalContribution() fonksiyonu çağrılır.
	 * R.id.tv_for_total tıklandığında selectForTotal() fonksiyonu çağrılır.
	 * R.id.tv_for_contribution tıklandığında selectForContribution() fonksiyonu çağrılır.
	 * iv_btn_back ekranı kapatır, tv_cancel FundDistributionsActivity ekranını açar.
	 */
	@Override
	public void onClick(View v) {
		// The try/finally pairs every onClickEnter with onClickExit, even when a handler throws;
		// unmatched view IDs fall through the switch and do nothing.
		ClickTracker.onClickEnter(v);
		try {
			switch (v.getId()) {
				case R.id.tv_total_contribution:
					selectTotalContribution();
					break;
				case R.id.tv_for_total:
					selectForTotal();
					break;
				case R.id.tv_for_contribution:
					selectForContribution();
					break;
				case R.id.btn_continue:
					// The journey step is recorded before the edit screen starts; this screen is
					// not finished, so going back from the edit screen returns here.
					Helper.callJourneyService(JourneyType.AxaFundDistributionsMethodSelection, JourneyType.AxaFundDistributionChange);
					startActivity(new Intent(this, FundDistributionsChangeEditActivity.class));
					break;
				case R.id.tv_cancel:
					// Cancel opens the fund distributions screen on top of this one without
					// finishing it; only the back icon closes this screen.
					startActivity(new Intent(this, FundDistributionsActivity.class));
					break;
				case R.id.iv_btn_back:
					finish();
					break;
			}
		} finally {
			ClickTracker.onClickExit();
		}
	}

	/**
	 * Değişiklik hakkı kadar öğeyi renkli, kalanları renksiz gösterir
	 */
	public class ReminderCountAdapter extends RecyclerView.Adapter<ReminderCountAdapter.ReminderCountViewHolder> {
		@Override
		public ReminderCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.listitem_progress_count, parent, false);
			return new ReminderCountViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final ReminderCountViewHolder holder, final int position) {
			// The position indexes reminderCounts directly, so an item's label equals its position
			// plus one.
			ReminderCountModel reminderCountModel = reminderCounts.get(position);
			holder.countText.setText(reminderCountModel.getText());
			// With rightToChangeCount 3, positions 0 to 2 (labels 1 to 3) get the coloured
			// background and positions 3 to 11 get the plain one. A count of 0 leaves all twelve
			// plain, and any count of 12 or more colours them all.
			if (position < rightToChangeCount) {
				holder.countText.setBackgroundResource(R.drawable.multi_progress_color);
			} else {
				holder.countText.setBackgroundResource(R.drawable.multi_progress);
			}
		}

		@Override
		public int getItemCount() {
			return reminderCounts.size();
		}

		public class ReminderCountViewHolder extends RecyclerView.ViewHolder {
			public TextView countText;

			public ReminderCountViewHolder(View itemView) {
				super(itemView);
				// The view holder keeps a reference to the count label so that onBindViewHolder
				// does not repeat the lookup each time a row is rebound.
				countText = itemView.findViewById(R.id.tv_count);
			}
		}
	}

}
