package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetDocumentsByPolicyIdResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.DocumentsByIdResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import app.navigation.NavigationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The documents of one policy (extra "policyId"): policy, endorsement and information documents.
 * A tap opens the document: through its own link when it has one, otherwise through the link the
 * document service returns for its id. The extra "policyPage" (health, vehicle or savings) names
 * the detail screen that opened it; savings products call their policy a contract.
 */
public class PolicyAndDocumentsActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public String policyId, policyPage;
    public List<GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem> documents = new ArrayList<>();
    /**
     * Set only while a document's link is being fetched, so the answer can fall back to this
     * document's type name as the title. It is cleared when that answer arrives.
     */
    public GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem openingDocument;
    public RecyclerView documentsList;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_and_documents);
        policyId = getIntentString("policyId");
        policyPage = getIntentString("policyPage");
        initViews();

        showProgress();
        new ServiceFactory(this).getDocumentsByPolicyId(new PolicyRequest(policyId));
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        // Only the exact value "savings" switches to the contract wording. Any other or missing
        // page keeps the policy title.
        titleView.setText(getString("savings".equals(policyPage)
                ? R.string.title_contract_and_documents : R.string.title_policy_and_documents));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        emptyText = findViewById(R.id.tv_empty_list);
        documentsList = findViewById(R.id.recyclerview_documents);
        documentsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        documentsList.setAdapter(new DocumentAdapter());
    }

    /**
     * Replaces the whole list. A null list counts as empty and shows the empty text.
     */
    public final void showDocuments(List<GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem> items) {
        documents.clear();
        if (items != null) {
            documents.addAll(items);
        }
        // The adapter reads the shared documents list directly, so it must be notified after every
        // change to it.
        documentsList.getAdapter().notifyDataSetChanged();
        emptyText.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A document with its own web link opens at once. Otherwise its id goes to the document
     * service, and opening continues in onServiceCompleteSuccessfully.
     */
    public final void openDocument(GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem document) {
        Helper.callJourneyService(JourneyType.AxaPoliciesAndDocuments, JourneyType.AxaPoliciesAndDocuments, JourneyActionType.DocumentChoose);
        String link = findLink(document);
        if (link != null) {
            showDocument(link, document.typeName, null);
            return;
        }
        // Must be set before the request is sent, because the answer reads it for the title.
        openingDocument = document;
        showProgress();
        new ServiceFactory(this).getDocumentsById(new PolicyRequest(document.id));
    }

    /**
     * The first web address among the document's links, or null.
     */
    public static String findLink(GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem document) {
        if (document.links != null) {
            for (GetDocumentsByPolicyIdResponse.LinkItem link : document.links) {
                // Null links and addresses not starting with "http" are skipped; "https" addresses
                // also match. The first match wins, so later links are never used.
                if (link != null && link.uri != null && link.uri.startsWith("http")) {
                    return link.uri;
                }
            }
        }
        return null;
    }

    public final void showDocument(String url, String title, String mimeType) {
        boolean isPdf = (mimeType != null && mimeType.toLowerCase().contains("pdf"))
                || url.toLowerCase().contains(".pdf");
        // An empty title falls back to the screen's policy title.
        NavigationHelper.openWebView(this, url, Helper.isEmptyString(title) ? getString(R.string.title_policy_and_documents) : title, isPdf);
    }

    /**
     * Shows the date as dd.MM.yyyy when it parses, otherwise as received.
     */
    public static String formatDate(String value) {
        Date date = DateHelper.getDate(value);
        // A null value gives "" rather than null, so a row's date text is never null.
        return date == null ? (value == null ? "" : value) : DateHelper.getDateAsFilterString(date);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // A null answer of either request only shows the crash alert.
        if (response == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetDocumentsByPolicyId) {
            GetDocumentsByPolicyIdResponse listResponse = (GetDocumentsByPolicyIdResponse) response;
            // An unsuccessful list answer without exception info leaves the screen as it was.
            if (listResponse.isSuccessful) {
                showDocuments(listResponse.documentsByPolicyIdList);
            } else if (listResponse.exceptionInfo != null) {
                showExceptionAlert(listResponse.exceptionInfo);
            }
        } else if (serviceType == ServiceType.GetDocumentsById) {
            DocumentsByIdResponse documentResponse = (DocumentsByIdResponse) response;
            DocumentsByIdResponse.DocumentsByIdItem item = documentResponse.documentsByIdItem;
            // Opens only when the answer carries a non-empty URL. The title comes from the
            // answer's name first, then from the tapped document's type name.
            if (documentResponse.isSuccessful && item != null && !Helper.isEmptyString(item.documenturl)) {
                String title = !Helper.isEmptyString(item.name) ? item.name
                        : openingDocument == null ? null : openingDocument.typeName;
                showDocument(item.documenturl, title, item.mimeType);
            } else if (documentResponse.exceptionInfo != null) {
                showExceptionAlert(documentResponse.exceptionInfo);
            } else {
                showNullResponseAlert();
            }
            // Cleared after every document answer, whether or not the document opened.
            openingDocument = null;
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        if (serviceType == ServiceType.GetDocumentsByPolicyId) {
            // Only a failed list request shows the empty text; the base class then handles the
            // error.
            emptyText.setVisibility(View.VISIBLE);
        }
        super.onServiceCompleteFailure(exceptionInfo, serviceType);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * One row per document: its type, description and issue date.
     */
    public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_policy_document, parent, false);
            return new DocumentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            // Each bind gives the row a new listener holding its own document, so a recycled
            // holder never opens the previous one.
            GetDocumentsByPolicyIdResponse.DocumentsByPolicyIdItem document = documents.get(position);
            holder.nameText.setText(document.typeName == null ? "" : document.typeName);
            holder.descriptionText.setText(document.description == null ? "" : document.description);
            holder.descriptionText.setVisibility(Helper.isEmptyString(document.description) ? View.GONE : View.VISIBLE);
            holder.dateText.setText(formatDate(document.issueDate));
            holder.itemView.setOnClickListener(view -> {
                ClickTracker.onClickEnter(view);
                try {
                    openDocument(document);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return documents.size();
        }

        public class DocumentViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, descriptionText, dateText;

            public DocumentViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_document_name);
                descriptionText = itemView.findViewById(R.id.tv_document_description);
                dateText = itemView.findViewById(R.id.tv_document_date);
            }
        }
    }
}
