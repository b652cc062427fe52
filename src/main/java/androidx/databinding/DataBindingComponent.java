// The app's androidx.databinding.DataBindingComponent, which Android's data-binding compiler
// generates for each app and no artifact ships. This app has no instance binding adapters, so the
// generated interface would be empty too.
package androidx.databinding;

/**
 * Supplies the instances of non-static binding adapters; this app has none.
 */
public interface DataBindingComponent {
}
