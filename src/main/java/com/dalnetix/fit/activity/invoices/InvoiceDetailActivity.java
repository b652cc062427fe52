/*
 * Shows one health invoice: its header fields come from the item passed in the launching intent,
 * while its processing steps and its document images come from two service requests built from the
 * same reference number. onCreate binds the intent data at once, and both responses come back
 * through the ServiceDelegate callbacks, which tell them apart by ServiceType and fill the two
 * lists. The docs list and the docUrls array are activity fields shared by bindDocs, DocsAdapter
 * and the item click handler, which opens the image pager with every URL. A failed docs call only
 * hides that section's spinner; other failures go to the base activity.
 */
package com.dalnetix.fit.activity.invoices;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.HealthInvoiceDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceDetailStatusResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceDocsResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.imagepager.ImagePagerActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailActivity extends AXABaseActivity implements ServiceBase.ServiceDelegate {
    /**
     * Read from the "invoiceDetail" extra in onCreate; it must be set before bindInvoiceInfo runs
     * or a request is built, since both read its fields.
     */
    public ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem;
    public ProgressBar docsProgressBar;

    public RecyclerView docsRecycler;
    public RecyclerView processRecycler;

    /**
     * Set only from a successful docs response; DocsAdapter reads this field directly, so the
     * adapter always shows the activity's current list.
     */
    public List<ManualHealthInvoiceDocsResponse.ManualHealthInvoiceDocListItem> docs;
    /**
     * Parallel to docs: docUrls[i] is the URL of docs.get(i), filled in bindDocs and handed whole
     * to the image pager.
     */
    public String[] docUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);

        // Views are looked up right after setContentView, so the recyclers exist before any
        // service response tries to set an adapter on them.
        initViews();
        Bundle initialBundle = getIntent().getExtras();
        // The cast assumes the launching intent put a serializable ManualHealthInvoiceItem under
        // this key.
        invoiceItem = (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem) initialBundle.getSerializable("invoiceDetail");

        bindInvoiceInfo();
        showProgress();

        // One request object, keyed by the invoice's reference number, is reused for both calls.
        HealthInvoiceDetailRequest request = new HealthInvoiceDetailRequest(invoiceItem.refNo);
        // The factory gets this activity as its delegate, so both results arrive in
        // onServiceCompleteSuccessfully or onServiceCompleteFailure, in whatever order they
        // finish.
        ServiceFactory factory = new ServiceFactory(this);
        factory.getManualHealthInvoiceDetailStatus(request);
        factory.getManualHealthInvoiceDocs(request);

    }


    /**
     * View referanslarının tanımlandığı ve componentlere gerekli eventlerin atandığı metot
     */
    public final void initViews() {
        TextView tv_header_title=(TextView)findViewById(R.id.tv_header_title);
        tv_header_title.setText(getString(R.string.title_invoice_detail));

        docsProgressBar = (ProgressBar) findViewById(R.id.progressBar_invoice_docs);

        //Faturaya ait evrakların görüntülendiği recyclerView
        docsRecycler = (RecyclerView) findViewById(R.id.recyclerview_invoice_docs);
        // Horizontal strip, so the document thumbnails scroll sideways.
        LinearLayoutManager docs_manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        docsRecycler.setLayoutManager(docs_manager);

        docsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Helper.callJourneyService(JourneyType.AxaBillDetail,JourneyType.AxaNewBillImages);
                Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
                intent.putExtra("imageUrls", docUrls);
                startActivity(intent);
            }
        }));

        //Faturanın işlemlerine ait durumların görüntülendiği recyclerView
        processRecycler = (RecyclerView) findViewById(R.id.recyclerview_invoice_process);
        // Vertical list, one row per process step.
        LinearLayoutManager process_manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        processRecycler.setLayoutManager(process_manager);

        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                // The paired ClickTracker calls wrap finish() with try/finally, so onClickExit() runs even if
                // finish throws.
                try {
                    finish();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

    }

    /**
     * Faturaya ait evrakların görüntülendiği alanı dolduran metot
     */
    public final void bindDocs() {
        // With a null or empty list no adapter is set, and docUrls keeps its earlier value.
        if( docs != null &&
                !docs.isEmpty()){
            DocsAdapter adapter = new DocsAdapter();
            docsRecycler.setAdapter(adapter);

            // Example: three docs give an array of length 3 whose entries follow the list order,
            // so pager page i matches thumbnail i.
            docUrls = new String[docs.size()];
            for (int i = 0; i < docs.size(); i++) {
                ManualHealthInvoiceDocsResponse.ManualHealthInvoiceDocListItem item = docs.get(i);
                docUrls[i] = item.docUrl;
            }
        }
    }


    /**
     * Faturaya ait işlemlerin adım adım görüntülendiği alanı dolduran metot
     *
     * @param response İşlemlere ait durumları içeren Response nesnesi
     */
    public final void bindProcessSteps(ManualHealthInvoiceDetailStatusResponse response) {
        // Waiting entries are added before operated ones; with 2 waiting and 3 operated, rows 0
        // and 1 are the waiting items and rows 2 to 4 the operated ones. A null list is skipped
        // rather than added.
        List<ManualHealthInvoiceDetailStatusResponse.OperatedList> operations = new ArrayList<>();
        if (response.waitingList != null) {
            operations.addAll(response.waitingList);
        }
        if (response.operatedList != null) {
            operations.addAll(response.operatedList);
        }

        ProcessStatusAdapter adapter = new ProcessStatusAdapter(operations);
        processRecycler.setAdapter(adapter);
    }

    /**
     * Fatura detaylarının görüntüleneceği Label'ları Response nesnesinden elde edilen verilerle dolduran metot
     */
    public final void bindInvoiceInfo() {
        //Fatura referans no
        TextView tv_reference_no = (TextView) findViewById(R.id.tv_reference_no);
        tv_reference_no.setText(String.format("%s : %s", getString(R.string.title_invoice_reference_no), invoiceItem.refNo));

        //Fatura ödeme tarihi
        TextView tv_payment_date = (TextView) findViewById(R.id.tv_payment_date);
        // When paymentDate is null the label keeps whatever text the layout gave it.
        if (invoiceItem.paymentDate != null) {
            String paymentDate = DateHelper.getDateAsShortString(DateHelper.getDate(invoiceItem.paymentDate));
            // A status equal to "ödendi", compared without case, selects the paid-on wording; any
            // other status selects the payment-date wording, both filled with the same short date.
            if (invoiceItem.paymentStatus.equalsIgnoreCase("ödendi")) {
                tv_payment_date.setText(getString(R.string.msg_invoice_paid_date, paymentDate));
            } else {
                tv_payment_date.setText(getString(R.string.msg_invoice_payment_date, paymentDate));
            }
        }

        //Fatura referans no
        TextView tv_invoice_reference_no = (TextView) findViewById(R.id.tv_invoice_reference_no);
        tv_invoice_reference_no.setText(invoiceItem.refNo);

        //Fatura sahibi email adresi
        TextView tv_invoice_insured_email = (TextView) findViewById(R.id.tv_invoice_insured_email);
        tv_invoice_insured_email.setText(invoiceItem.insuredMail);

        //Faturanın kesim tarihi
        TextView tv_invoice_date = (TextView) findViewById(R.id.tv_invoice_date);
        // Same rule as the payment date: a null invoiceDate leaves the label untouched.
        if (invoiceItem.invoiceDate != null) {
            String invoiceDate = DateHelper.getDateAsShortString(DateHelper.getDate(invoiceItem.invoiceDate));
            tv_invoice_date.setText(invoiceDate);
        }

        //Fatura sahibi isim
        TextView tv_invoice_insured_person = (TextView) findViewById(R.id.tv_invoice_insured_person);
        tv_invoice_insured_person.setText(invoiceItem.insuredName);

        //Fatura tipi
        TextView tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        tv_invoice_type.setText(invoiceItem.selectedTreatmentTypeName);

        //Fatura statüsü
        TextView tv_invoice_payment_status = (TextView) findViewById(R.id.tv_invoice_payment_status);
        tv_invoice_payment_status.setText(invoiceItem.paymentStatus);

        //Fatura açıklama
        TextView tv_invoice_description = (TextView) findViewById(R.id.tv_invoice_description);
        tv_invoice_description.setText(invoiceItem.description);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object data, ServiceType serviceType) {
        // Runs before the null check, so the progress shown in onCreate is cleared even when the
        // result is empty.
        hideProgress();
        if (data == null) {
            // A null result for either request is reported with the crash alert and nothing is
            // bound.
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetManualHealthInvoiceDetailStatus) {
            ManualHealthInvoiceDetailStatusResponse response = (ManualHealthInvoiceDetailStatusResponse) data;
            // An unsuccessful status response leaves the process list without an adapter.
            if (response.isSuccessful) {
                bindProcessSteps(response);
            }
        } else if (serviceType == ServiceType.GetManualHealthInvoiceDocs) {
            // The docs spinner is hidden whether or not the response is successful, so it never
            // keeps spinning after an answer arrives.
            docsProgressBar.setVisibility(View.GONE);
            ManualHealthInvoiceDocsResponse response = (ManualHealthInvoiceDocsResponse) data;
            if (response.isSuccessful) {
                // The field is replaced before bindDocs so that bindDocs and DocsAdapter both see
                // the new list.
                docs = response.manualHealthInvoiceDocs;
                bindDocs();
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse response, ServiceType serviceType) {
        // Only a docs failure is handled here, and only by hiding its spinner; a failure of any
        // other call, or one with a null type, goes to the base activity's handler.
        if(serviceType != null && serviceType == ServiceType.GetManualHealthInvoiceDocs) {
            docsProgressBar.setVisibility(View.GONE);
        }
        else {
            super.onServiceCompleteFailure(response, serviceType);
        }
    }

    /**
     * Faturanın işlemlerinin görüneceği alanı için adaptör
     */
    public class ProcessStatusAdapter extends RecyclerView.Adapter<ProcessStatusAdapter.ProcessViewHolder> {
        /**
         * Holds the list it was given, with waiting steps first as built in bindProcessSteps.
         */
        public List<ManualHealthInvoiceDetailStatusResponse.OperatedList> operations;

        public ProcessStatusAdapter(List<ManualHealthInvoiceDetailStatusResponse.OperatedList> operations) {
            this.operations = operations;
        }

        @NonNull
        @Override
        public ProcessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.listitem_invoice_process, parent, false);
            return new ProcessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProcessViewHolder holder, int position) {
            ManualHealthInvoiceDetailStatusResponse.OperatedList item = operations.get(position);
            // Starts empty so a recycled row with no operation date shows nothing instead of the
            // previous row's date.
            String date = "";
            if (item.operationDate != null) {
                date = DateHelper.getDateAsShortString(DateHelper.getDate(item.operationDate));
            }
            holder.dateView.setText(date);
            holder.statusView.setText(item.statusDefinition);
            // From API 24 the two-argument fromHtml with compact mode is used; older devices fall
            // back to the one-argument form, which exists only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.messageView.setText(Html.fromHtml(item.statusMessage, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.messageView.setText(Html.fromHtml(item.statusMessage));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the combined waiting and operated entries.
            return operations.size();
        }

        public class ProcessViewHolder extends RecyclerView.ViewHolder {
            public TextView dateView;
            public TextView statusView;
            public TextView messageView;

            public ProcessViewHolder(@NonNull View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.tv_operation_date);
                statusView = itemView.findViewById(R.id.tv_operation_status);
                messageView = itemView.findViewById(R.id.tv_status_message);
            }
        }
    }

    /**
     * Faturaya ait evrakların görüntüleneceği alanı için adaptör sınıfı
     */
    public class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.DocViewHolder> {
        public DocsAdapter() {
        }

        @NonNull
        @Override
        public DocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.listitem_invoice_docs, parent, false);
            return new DocViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DocViewHolder holder, int position) {
            // Reads the activity's docs field, so position indexes the same list that built
            // docUrls.
            ManualHealthInvoiceDocsResponse.ManualHealthInvoiceDocListItem item = docs.get(position);
            // An empty URL skips the load, leaving the ImageView as it is.
            if (!Helper.isEmptyString(item.docUrl)) {
                RequestCreator creator = Picasso.get().load(item.docUrl);
                // MemoryPolicy.NO_CACHE keeps Picasso from reading or storing the image in memory,
                // and NetworkPolicy.NO_CACHE skips the disk cache, so each bind fetches the image
                // again.
                creator.memoryPolicy(MemoryPolicy.NO_CACHE);
                creator.networkPolicy(NetworkPolicy.NO_CACHE);
                creator.into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // Safe to call only after docs is non-empty, which bindDocs checks before creating
            // this adapter.
            return docs.size();
        }

        public class DocViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public DocViewHolder(@NonNull View itemView) {
                super(itemView);
                // Each item holds a single image view for one document.
                imageView = (ImageView) itemView.findViewById(R.id.iv_docs);
            }
        }
    }
}
