/*
 * Declares typed references to the eleven views of the tag selector layout and offers static
 * factories that inflate the layout or bind an existing root. The views include a text field,
 * three lists, each with a title, and a button. Each factory reaches inflateInternal or bind with
 * R.layout.fragment_staffstart_tag_selector. The concrete subclass fills the final fields in its
 * constructor, after which they do not change. No bindable variable is declared.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_tag_selector layout.
 */
public abstract class FragmentStaffstartTagSelectorBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  /**
   * Unlike the other fields this is the layout's root view itself; the concrete binding takes it
   * from slot 0 of its bindings array, where the root is placed.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText edittextTag;

  @NonNull
  public final LinearLayout keywordEmptyLayout;

  @NonNull
  public final RecyclerView popularRecyclerView;

  @NonNull
  public final TextView popularTagTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView selectedRecyclerView;

  @NonNull
  public final TextView selectedTagTitle;

  @NonNull
  public final RecyclerView suggestingRecyclerView;

  @NonNull
  public final TextView suggestingTagTitle;

  /**
   * Parameters follow the alphabetical order of the field names and must match the casts in the
   * concrete constructor. Two parameters of the same type, such as the three RecyclerViews, could
   * be swapped without a compile error and would then bind the wrong view.
   */
  protected FragmentStaffstartTagSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      FrameLayout container,
      EditText edittextTag,
      LinearLayout keywordEmptyLayout,
      RecyclerView popularRecyclerView,
      TextView popularTagTitle,
      NestedScrollView scrollView,
      RecyclerView selectedRecyclerView,
      TextView selectedTagTitle,
      RecyclerView suggestingRecyclerView,
      TextView suggestingTagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.edittextTag = edittextTag;
    this.keywordEmptyLayout = keywordEmptyLayout;
    this.popularRecyclerView = popularRecyclerView;
    this.popularTagTitle = popularTagTitle;
    this.scrollView = scrollView;
    this.selectedRecyclerView = selectedRecyclerView;
    this.selectedTagTitle = selectedTagTitle;
    this.suggestingRecyclerView = suggestingRecyclerView;
    this.suggestingTagTitle = suggestingTagTitle;
  }

  /**
   * Uses the default binding component. Pass attachToRoot false when the caller adds the returned
   * view itself, as with LayoutInflater.
   */
  @NonNull
  public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This and the parent-less variant with a component are the only inflate paths that name the
   * layout id; the other overloads delegate to them.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartTagSelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_tag_selector, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflater drops layout_ attributes on the layout's root.
   */
  @NonNull
  public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartTagSelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_tag_selector, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing is inflated again.
   */
  public static FragmentStaffstartTagSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartTagSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of fragment_staffstart_tag_selector.
    return (FragmentStaffstartTagSelectorBinding)bind(component, view, R.layout.fragment_staffstart_tag_selector);
  }
}
