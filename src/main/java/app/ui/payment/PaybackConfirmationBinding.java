package app.ui.payment;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.content.ContentItem;

import com.dalnetix.axasagligim.tr.R;

/**
 * Data binding for the payback confirmation screen. The four text views show the fields of
 * mDetails.
 */
public class PaybackConfirmationBinding extends ViewBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0-4 are the bound views found by tag,
     * and slots 5-6 are views that only have an id. The 7 passed to mapBindings must cover every
     * slot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_button_back, 5);
        sViewsWithIds.put(R.id.btn_payback_continue, 6);
    }

    public final TextView firstText;
    public final TextView fourthText;
    public final RelativeLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so the first executeBindings treats everything as changed
     * even before invalidateAll runs.
     */
    public long mDirtyFlags = -1;
    public final TextView secondText;
    public final TextView thirdText;

    public PaybackConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public PaybackConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[6], (ImageView) bindings[5]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing each tag removes the binding tag once the view has been resolved into a field.
        this.mboundView0.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[4];
        this.fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String mModelIbanInput1 = null;
        String mModelDateInput2 = null;
        String mModelIbanInput0 = null;
        long dirtyFlags;
        String mModelAmount;
        // The flags are read and cleared under the lock, so a change set during the read is kept
        // for the next pass and not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContentItem details = this.mDetails;
        // Bit 1 means the details changed and bit 2 means the whole layout is invalid. With a null
        // details object, all four values stay null and the views are cleared.
        if (!((dirtyFlags & 3) == 0 || details == null)) {
            mModelIbanInput1 = details.getTertiary();
            mModelDateInput2 = details.getQuaternary();
            mModelIbanInput0 = details.getPrimary();
            mModelAmount = details.getSecondary();
        } else {
            mModelAmount = null;
        }
        // The fields are not shown in getter order: firstText gets the secondary value and
        // fourthText gets the primary value.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.firstText, mModelAmount);
            TextViewBindingAdapter.setText(this.secondText, mModelIbanInput1);
            TextViewBindingAdapter.setText(this.thirdText, mModelDateInput2);
            TextViewBindingAdapter.setText(this.fourthText, mModelIbanInput0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns 2 rather than OR-ing it in, so any pending bit 1 is replaced. Bit 2 still passes the
     * mask of 3, so the text is rebound anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the layout's only variable, the details.
        if (variableId == 1) {
            setDetails((ContentItem) variable);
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
    public void setDetails(ContentItem details) {
        this.mDetails = details;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property id 1 must match the id the binding framework assigned to the details variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
