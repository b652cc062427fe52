package app.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.model.content.ContentItem;

/**
 * Common base for the payment confirmation layout. It exposes the continue and back views, and the
 * ContentItem that subclasses render.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final Button btnPaybackContinue;
    public final ImageView topBarButtonBack;

    /**
     * Written by setDetails in subclasses. It is read only in executeBindings, which runs later,
     * after a rebind is requested.
     */
    public ContentItem mDetails;

    public ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button btnPaybackContinue, ImageView topBarButtonBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPaybackContinue = btnPaybackContinue;
        this.topBarButtonBack = topBarButtonBack;
    }

    public abstract void setDetails(ContentItem details);
}
