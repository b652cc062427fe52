package app.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.info.CustomerInfo;

/**
 * Base for the pension payback card layout. It holds the back and continue buttons, the card and
 * its text lines, and the CustomerInfo that subclasses render.
 */
public abstract class CardBindingBase extends ViewDataBinding {
    /**
     * Each field is final and is set once from the constructor.
     */
    public final Button continueButton;
    public final CardView paybackCard;
    public final ImageView backButton;
    public final TextView cardUserAmountText;
    public final TextView cardUserCityDistrictText;
    public final TextView cardUserDayMonthYearText;
    public final TextView cardUserFlatAndBuildingText;
    public final TextView cardUserMailAddressText;
    public final TextView cardUserPensionDate;
    public final TextView cardUserReferenceText;
    public final TextView cardUserRegionText;
    public final TextView cardUserStreetText;
    public final TextView cardUserZipCodeText;

    /**
     * Set through setPensionInfo in subclasses. It is rendered on the next executeBindings, not at
     * the moment it is assigned.
     */
    public CustomerInfo mPensionInfo;

    /**
     * The text lines come in the alphabetical order of their field names; subclasses pass their
     * binding slots in this order.
     */
    public CardBindingBase(
            Object _bindingComponent, View _root, int _localFieldCount, Button continueButton,
            CardView paybackCard, ImageView backButton, TextView cardUserAmountText,
            TextView cardUserCityDistrictText, TextView cardUserDayMonthYearText,
            TextView cardUserFlatAndBuildingText, TextView cardUserMailAddressText,
            TextView cardUserPensionDate, TextView cardUserReferenceText,
            TextView cardUserRegionText, TextView cardUserStreetText,
            TextView cardUserZipCodeText) {
        // The binding component, root and local field count go unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        // The buttons and the card come first, and then the ten text lines in alphabetical order.
        // Swapping two TextView arguments would compile and put the texts in the wrong views.
        this.continueButton = continueButton;
        this.paybackCard = paybackCard;
        this.backButton = backButton;
        this.cardUserAmountText = cardUserAmountText;
        this.cardUserCityDistrictText = cardUserCityDistrictText;
        this.cardUserDayMonthYearText = cardUserDayMonthYearText;
        this.cardUserFlatAndBuildingText = cardUserFlatAndBuildingText;
        this.cardUserMailAddressText = cardUserMailAddressText;
        this.cardUserPensionDate = cardUserPensionDate;
        this.cardUserReferenceText = cardUserReferenceText;
        this.cardUserRegionText = cardUserRegionText;
        this.cardUserStreetText = cardUserStreetText;
        this.cardUserZipCodeText = cardUserZipCodeText;
    }

    /**
     * Implementations assign mPensionInfo here. The views change only on the next executeBindings.
     */
    public abstract void setPensionInfo(CustomerInfo pensionInfo);
}
