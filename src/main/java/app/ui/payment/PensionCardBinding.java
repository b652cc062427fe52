package app.ui.payment;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.info.CustomerInfo;

import com.dalnetix.axasagligim.tr.R;

/**
 * Binds CustomerInfo to the pension card. It builds labelled and suffixed strings for several of
 * the fields.
 */
public class PensionCardBinding extends CardBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_button_back, 12);
        sViewsWithIds.put(R.id.cv_payback_card, 13);
        sViewsWithIds.put(R.id.btn_payback_continue, 14);
    }

    public final RelativeLayout mboundView0;
    public final TextView titleText;

    public long mDirtyFlags = -1;

    public PensionCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public PensionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the text-view slots follows the parameter list of the base constructor.
        // Changing one side without the other misroutes the text.
        super(bindingComponent, root, 0, (Button) bindings[14], (CardView) bindings[13], (ImageView) bindings[12], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[8]);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        cardUserZipCodeText.setTag(null);
        cardUserAmountText.setTag(null);
        cardUserPensionDate.setTag(null);
        cardUserMailAddressText.setTag(null);
        cardUserCityDistrictText.setTag(null);
        cardUserReferenceText.setTag(null);
        cardUserDayMonthYearText.setTag(null);
        cardUserFlatAndBuildingText.setTag(null);
        cardUserRegionText.setTag(null);
        cardUserStreetText.setTag(null);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerInfo cardInfo = this.mPensionInfo;
        String fullName = null;
        // Bits 1 (the info changed) and 2 (full invalidation) decide whether any text is
        // recomputed.
        long changedFlags = dirtyFlags & 3;
        String zipCode;
        String mailAddress;
        String regionName;
        String buildingName;
        String pensionDt;
        String totalAmount;
        String cityDistrict;
        String referenceNo;
        String paybackAmount;
        String streetName;
        // With a null cardInfo every source value is null. String concatenation then yields
        // literal "null" pieces, such as "Emeklilik Tarihi: null", instead of empty text.
        if (changedFlags != 0) {
            String amount;
            String cityName;
            String districtName;
            String pensionDate;
            String note;
            String contractNo;
            if (cardInfo != null) {
                zipCode = cardInfo.getZipCode();
                // Getter results land in differently named locals. For example, the plate value
                // becomes the payback amount and the address value becomes the pension date.
                amount = cardInfo.getPlate();
                mailAddress = cardInfo.getEmail();
                streetName = cardInfo.getStreet();
                regionName = cardInfo.getRegion();
                buildingName = cardInfo.getHouseNumber();
                cityName = cardInfo.getCity();
                fullName = cardInfo.getFullName();
                pensionDate = cardInfo.getAddress();
                note = cardInfo.getNote();
                districtName = cardInfo.getDistrict();
                contractNo = cardInfo.getPhone();
            } else {
                zipCode = null;
                amount = null;
                mailAddress = null;
                streetName = null;
                regionName = null;
                buildingName = null;
                cityName = null;
                pensionDate = null;
                note = null;
                districtName = null;
                contractNo = null;
            }
            // With amount "150" the value becomes "- 150 TL" once the currency suffix is added
            // below.
            String negativeAmount = "- " + amount;
            String cityPrefix = cityName + " ";
            pensionDt = "Emeklilik Tarihi: " + pensionDate;
            totalAmount = note + " TL";
            referenceNo = "S\u00f6z. No: " + contractNo;
            paybackAmount = negativeAmount + " TL";
            // City and district are joined with one space. For example, "A" and "B" give "A B".
            cityDistrict = cityPrefix + districtName;
        } else {
            paybackAmount = null;
            zipCode = null;
            mailAddress = null;
            referenceNo = null;
            regionName = null;
            buildingName = null;
            cityDistrict = null;
            streetName = null;
            pensionDt = null;
            totalAmount = null;
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, fullName);
            TextViewBindingAdapter.setText(this.cardUserZipCodeText, zipCode);
            TextViewBindingAdapter.setText(this.cardUserAmountText, paybackAmount);
            TextViewBindingAdapter.setText(this.cardUserPensionDate, pensionDt);
            TextViewBindingAdapter.setText(this.cardUserMailAddressText, mailAddress);
            TextViewBindingAdapter.setText(this.cardUserCityDistrictText, cityDistrict);
            TextViewBindingAdapter.setText(this.cardUserReferenceText, referenceNo);
            TextViewBindingAdapter.setText(this.cardUserDayMonthYearText, totalAmount);
            TextViewBindingAdapter.setText(this.cardUserFlatAndBuildingText, buildingName);
            TextViewBindingAdapter.setText(this.cardUserRegionText, regionName);
            TextViewBindingAdapter.setText(this.cardUserStreetText, streetName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            // Any nonzero flag, including the initial -1, counts as pending.
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the layout's only variable, the pension info.
        if (variableId == 1) {
            setPensionInfo((CustomerInfo) variable);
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
    public void setPensionInfo(CustomerInfo cardInfo) {
        // Stored in the inherited field that executeBindings reads. Bit 1 then marks only this
        // variable as changed.
        this.mPensionInfo = cardInfo;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Property id 1 is assumed to be the id assigned to the pension info variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
