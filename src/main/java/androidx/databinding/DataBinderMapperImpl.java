// The app's androidx.databinding.DataBinderMapperImpl, which Android's data-binding compiler
// generates for each app and no artifact ships. DataBindingUtil creates it in its static
// initializer and asks it for the binding class of an inflated layout. Written from this app's two
// data-bound layouts and their binding classes in app.ui.payment.
package androidx.databinding;

import android.view.View;

import com.dalnetix.axasagligim.tr.R;

import app.ui.payment.AccountIbanBinding;
import app.ui.payment.PensionCardBinding;

/**
 * Maps the app's data-bound layouts to their binding classes: activity_leaving_account to
 * AccountIbanBinding and activity_leaving_payback to PensionCardBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The root of each data-bound layout must carry exactly this tag. Both checkRootTag and
     * getLayoutId compare it with equals.
     */
    private static final String TAG_ACCOUNT = "layout/activity_leaving_account_0";
    private static final String TAG_PAYBACK = "layout/activity_leaving_payback_0";

    /** Variable names by binding-variable id; id 1 is the single variable of each layout. */
    private static final String[] BR_NAMES = {"_all", "model"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_leaving_account) {
            checkRootTag(view, TAG_ACCOUNT);
            return new AccountIbanBinding(component, view);
        }
        if (layoutId == R.layout.activity_leaving_payback) {
            checkRootTag(view, TAG_PAYBACK);
            return new PensionCardBinding(component, view);
        }
        // Any other layout id is not data-bound and gets no binding.
        return null;
    }

    /**
     * Neither layout has a merge root, so a layout that inflates to several roots has no binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Applies to both layouts, whatever ids are passed.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (TAG_ACCOUNT.equals(tag)) {
            return R.layout.activity_leaving_account;
        }
        if (TAG_PAYBACK.equals(tag)) {
            return R.layout.activity_leaving_payback;
        }
        // 0 means "not a data-bound layout"; no resource id is 0.
        return 0;
    }

    /**
     * The index is the binding-variable id: 0 gives "_all", 1 gives "model", and any other id
     * gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    /**
     * The root of a data-bound layout carries the tag "layout/&lt;name&gt;_0"; any other root means
     * the layout was not prepared for data binding.
     */
    private static void checkRootTag(View view, String expected) {
        // A missing (null) tag fails as well, since expected is never null.
        Object tag = view.getTag();
        if (!expected.equals(tag)) {
            // This strips "layout/" (7 characters) and "_0". For example,
            // "layout/activity_leaving_account_0" becomes "activity_leaving_account".
            throw new IllegalArgumentException("The tag for " + expected.substring(7, expected.length() - 2)
                    + " is invalid. Received: " + tag);
        }
    }
}
