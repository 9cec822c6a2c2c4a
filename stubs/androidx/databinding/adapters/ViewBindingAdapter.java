/*
 * Stand-in for androidx.databinding.adapters.ViewBindingAdapter of the data binding adapters
 * library (not served): the setPaddingBottom the bindings call.
 */
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    /** Sets the bottom padding to [padding] pixels, rounded, keeping the other sides. */
    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(padding));
    }
}
