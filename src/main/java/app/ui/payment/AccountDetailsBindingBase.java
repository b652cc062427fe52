package app.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.event.AccountInfo;

/**
 * Base for the account/IBAN layout. It holds every view the screen uses, including views that no
 * binding expression touches, so callers can reach them directly.
 */
public abstract class AccountDetailsBindingBase extends ViewDataBinding {
  public final Button btnAccountLeave;
  public final Button btnDialogOkay;
  public final EditText etAccountIbanText;
  public final LinearLayout llAccountDetails;
  public final RadioGroup rgSeparationAccountSelection;
  public final RelativeLayout rlAccountIban;
  public final RelativeLayout rlShowCard;
  public final ImageView topBarButtonBack;
  public final TextView tvAccountAmount;
  public final TextView tvAccountDate;
  public final TextView tvAccountIbanTitle;
  public final TextView tvAccountIbanTr;
  public final TextView tvAccountIdType;
  public final TextView tvAccountIdValue;
  public final TextView tvShowCard;
  public final View vwAccountIban;

  /**
   * Set through setAccountInfo in subclasses. It is rendered only on the next executeBindings, not
   * at the moment it is assigned.
   */
  public AccountInfo mAccountInfo;

  /**
   * Parameter order differs from field order: the id-type and id-value views come before the IBAN
   * title. Subclasses must pass array slots in this parameter order.
   */
  public AccountDetailsBindingBase(
          Object _bindingComponent, View _root, int _localFieldCount, Button btnAccountLeave,
          Button btnDialogOkay, EditText etAccountIbanText, LinearLayout llAccountDetails,
          RadioGroup rgSeparationAccountSelection, RelativeLayout rlAccountIban,
          RelativeLayout rlShowCard, ImageView topBarButtonBack, TextView tvAccountIdType,
          TextView tvAccountIdValue, TextView tvAccountIbanTitle, TextView tvAccountIbanTr,
          TextView tvAccountAmount, TextView tvAccountDate, TextView tvShowCard,
          View vwAccountIban) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountLeave = btnAccountLeave;
    this.btnDialogOkay = btnDialogOkay;
    this.etAccountIbanText = etAccountIbanText;
    this.llAccountDetails = llAccountDetails;
    this.rgSeparationAccountSelection = rgSeparationAccountSelection;
    this.rlAccountIban = rlAccountIban;
    this.rlShowCard = rlShowCard;
    this.topBarButtonBack = topBarButtonBack;
    this.tvAccountAmount = tvAccountAmount;
    this.tvAccountDate = tvAccountDate;
    this.tvAccountIbanTitle = tvAccountIbanTitle;
    this.tvAccountIbanTr = tvAccountIbanTr;
    this.tvAccountIdType = tvAccountIdType;
    this.tvAccountIdValue = tvAccountIdValue;
    this.tvShowCard = tvShowCard;
    this.vwAccountIban = vwAccountIban;
  }

  public abstract void setAccountInfo(AccountInfo accountInfo);
}
