package app.ui.payment;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.event.AccountInfo;

import com.dalnetix.axasagligim.tr.R;

/**
 * Binds AccountInfo to four text views on the IBAN screen.
 */
public class AccountIbanBinding extends AccountDetailsBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_button_back, 5);
        sViewsWithIds.put(R.id.rg_separation_account_selection, 6);
        sViewsWithIds.put(R.id.ll_account_details, 7);
        sViewsWithIds.put(R.id.rl_account_iban, 8);
        sViewsWithIds.put(R.id.vw_account_iban, 9);
        sViewsWithIds.put(R.id.tv_account_iban_title, 10);
        sViewsWithIds.put(R.id.tv_account_iban_tr, 11);
        sViewsWithIds.put(R.id.et_account_iban_text, 12);
        sViewsWithIds.put(R.id.btn_account_leave, 13);
        sViewsWithIds.put(R.id.rl_show_card, 14);
        sViewsWithIds.put(R.id.tv_show_card, 15);
        sViewsWithIds.put(R.id.btn_dialog_okay, 16);
    }

    public final RelativeLayout mboundView0;

    public long mDirtyFlags = -1;

    public AccountIbanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public AccountIbanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must agree with sViewsWithIds and with the base constructor's
        // parameter order. A swap silently binds text to the wrong view.
        super(bindingComponent, root, 0, (Button) bindings[13], (Button) bindings[16], (EditText) bindings[12], (LinearLayout) bindings[7], (RadioGroup) bindings[6], (RelativeLayout) bindings[8], (RelativeLayout) bindings[14], (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[15], (View) bindings[9]);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        tvAccountIdType.setTag(null);
        tvAccountIdValue.setTag(null);
        tvAccountAmount.setTag(null);
        tvAccountDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String accountInfoAmount = null;
        String accountInfoDate = null;
        String accountInfoId = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountInfo accountInfo = this.mAccountInfo;
        String accountInfoTitle = null;
        // The text is rebuilt only when bit 1 (the info changed) or bit 2 (everything invalid) is
        // set.
        if ((dirtyFlags & 3) != 0) {

            if (accountInfo != null) {
                accountInfoTitle = accountInfo.getTitle();
                accountInfoDate = accountInfo.getDate();
                // The amount value goes to tvAccountAmount and the subtitle goes to
                // tvAccountIdValue. The local names are swapped relative to what they hold.
                accountInfoId = accountInfo.getAmount();
                accountInfoAmount = accountInfo.getSubtitle();
            }
            // The suffix is appended even when accountInfo or its amount is null. The view then
            // shows "null TL", for example, rather than an empty text.
            accountInfoId += " TL";
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvAccountIdType, accountInfoTitle);
            TextViewBindingAdapter.setText(this.tvAccountIdValue, accountInfoAmount);
            TextViewBindingAdapter.setText(this.tvAccountAmount, accountInfoId);
            TextViewBindingAdapter.setText(this.tvAccountDate, accountInfoDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the layout's only variable, the account info.
        if (variableId == 1) {
            setAccountInfo((AccountInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change asks for a rebind.
        return false;
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        // The field is assigned before the flag, so the rebind that follows reads the new object.
        this.mAccountInfo = accountInfo;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
