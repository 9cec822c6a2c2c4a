/*
 * Fills the news detail screen from a News and a link listener. setNews marks dirty bit 0x1,
 * setListener marks 0x2 and invalidateAll marks 0x4, and each is followed by a rebind request.
 * executeBindings snapshots and clears those bits. When bit 0x1 or 0x4 is set, it derives texts,
 * visibilities, a minimum height, an icon URL and a bottom padding from the News and writes them
 * to the views. The description link setup runs when any bit is set, so a new listener alone
 * reapplies it.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class ContentNewsDetailBindingImpl extends ContentNewsDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 13 to 19 of the 20-slot array, and slots 0 to 12 hold the root
        // and the views that receive data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_view_layout, 13);
        sViewsWithIds.put(R.id.native_layout, 14);
        sViewsWithIds.put(R.id.srollView, 15);
        sViewsWithIds.put(R.id.imageViewPager, 16);
        sViewsWithIds.put(R.id.viewPager, 17);
        sViewsWithIds.put(R.id.store_tags, 18);
        sViewsWithIds.put(R.id.mediaInfo, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Held here rather than in the base class; it shows the external content's name.
     */
    @NonNull
    private final android.widget.TextView nameText;

    /**
     * Starts with every bit set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    public ContentNewsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the number of slots mapBindings fills, one for each view the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContentNewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.compose.ui.platform.ComposeView) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (jp.tallevel.webview.ui.MGReWebView) bindings[13]
            );
        // Clears the binding tag on each view that receives data; the views in slots 13 to 19 are
        // not touched.
        this.contentLayout.setTag(null);
        this.createDay.setTag(null);
        this.customFontTextView2.setTag(null);
        this.customFontTextView3.setTag(null);
        this.detailBtn.setTag(null);
        this.imageView2.setTag(null);
        this.imageViewLayout.setTag(null);
        this.line.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[9];
        this.nameText.setTag(null);
        this.pagerIndicator.setTag(null);
        this.recyclerView.setTag(null);
        this.redingTitle.setTag(null);
        setRootTag(root);
        // Marks 0x4 so the first executeBindings writes every view even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks 0x5 and 0x7, so an invalidate recomputes the News
                // values and reruns setupDescription.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.news == variableId) {
            setNews((jp.tallevel.datamodel.News) variable);
        }
        else if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(@Nullable jp.tallevel.datamodel.News News) {
        this.mNews = News;
        synchronized(this) {
            // ORs rather than assigns, so other pending bits are kept until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }

    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is only in the 0x7 mask, so a listener change alone reruns setupDescription
            // and leaves the other views as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock; a setter called during this pass sets a
            // new bit and so causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.News news = mNews;
        jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        float pagerIndicatorPaddingBottom = 0f;
        java.lang.String categoryIconString = null;
        java.lang.String newsDescription = null;
        int newsItemsVisibility = 0;
        int newsMediaVisibility = 0;
        int categoryIconVisibility = 0;
        int posterVisibility = 0;
        int categoryAndBrandNamesMinHeight = 0;
        java.lang.String externalContentName = null;
        int newsUrlVisibility = 0;
        java.lang.CharSequence dateStr = null;
        java.lang.String newsTitle = null;
        int categoryAndBrandNamesVisibility = 0;
        int newsTitleVisibility = 0;
        int lineVisibility = 0;
        java.lang.String displayCategoryAndBrandNames = null;
        java.lang.CharSequence displayLinkLabel = null;
        int externalContentVisibility = 0;

        // Flags 0x1 or 0x4 (mask 0x5) recompute everything from news. Flag 0x2 alone passes only
        // the 0x7 test, so it just reads the description for setupDescription.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                jp.tallevel.datamodel.News.Category category = null;
                java.util.List<jp.tallevel.datamodel.Media> newsMedia = null;
                java.util.List<jp.tallevel.datamodel.ItemSummary> newsItems = null;
                android.net.Uri newsUrl = null;
                jp.tallevel.datamodel.ExternalContent externalContent = null;
                java.util.Date newsPublishedAt = null;
                android.net.Uri categoryIcon = null;

                    // These extension helpers are called even when news is null, so in that case
                    // they receive null.
                    categoryAndBrandNamesVisibility = jp.tallevel.datamodel.extensions.NewsKt.getCategoryAndBrandNamesVisibility(news);
                    displayCategoryAndBrandNames = jp.tallevel.datamodel.extensions.NewsKt.getDisplayCategoryAndBrandNames(news);
                    jp.tallevel.datamodel.Media poster = jp.tallevel.datamodel.extensions.NewsKt.getPoster(news);
                    displayLinkLabel = jp.tallevel.datamodel.extensions.NewsKt.getDisplayLinkLabel(news);
                    categoryAndBrandNamesMinHeight = jp.tallevel.datamodel.extensions.NewsKt.getCategoryAndBrandNamesMinHeight(news);

                // With a null news every getter is skipped and the locals stay null. The views
                // driven by these locals then go GONE (the line goes INVISIBLE), and their texts
                // are cleared.
                if (news != null) {
                    // read news.category
                    category = news.getCategory();
                    // read news.media
                    newsMedia = news.getMedia();
                    // read news.items
                    newsItems = news.getItems();
                    // read news.url
                    newsUrl = news.getUrl();
                    // read news.externalContent
                    externalContent = news.getExternalContent();
                    // read news.publishedAt
                    newsPublishedAt = news.getPublishedAt();
                    // read news.title
                    newsTitle = news.getTitle();
                }
                // getDateStr receives null when there is no news or no publish date.
                dateStr = jp.tallevel.datamodel.extensions.DateKt.getDateStr(newsPublishedAt);

                // record which branch each conditional expression took
                if ((dirtyFlags & 0x5L) != 0) {
                    // Branch bits such as 0x100 and 0x80 go only into the local dirtyFlags copy;
                    // they do not change mDirtyFlags.
                    if(poster != null) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(newsUrl != null) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(externalContent == null) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(newsTitle != null) {
                            dirtyFlags |= 0x11040L;
                    }
                    else {
                            dirtyFlags |= 0x8820L;
                    }
                }

                if (category != null) {
                    // read category.icon
                    categoryIcon = category.getIcon();
                }
                // A null list counts as size 0; for example, null media gives 0, which hides the
                // pager indicator.
                int newsMediaSize = (newsMedia != null) ? newsMedia.size() : 0;
                int newsItemsSize = (newsItems != null) ? newsItems.size() : 0;
                if (externalContent != null) {
                    // read externalContent.name
                    externalContentName = externalContent.getName();
                }

                // GONE removes an absent part from the layout, while the line uses INVISIBLE and
                // so keeps its space when there is no title.
                posterVisibility = (poster != null) ? View.VISIBLE : View.GONE;
                newsUrlVisibility = (newsUrl != null) ? View.VISIBLE : View.GONE;
                externalContentVisibility = (externalContent == null) ? View.GONE : View.VISIBLE;
                newsTitleVisibility = (newsTitle != null) ? View.VISIBLE : View.GONE;
                lineVisibility = (newsTitle != null) ? View.VISIBLE : View.INVISIBLE;
                // With a title the padding is the default_zero_margin dimension, and without one
                // it is the no-title padding dimension; getDimension returns pixels.
                pagerIndicatorPaddingBottom = this.pagerIndicator.getResources().getDimension(newsTitle != null ? R.dimen.default_zero_margin : R.dimen.content_detail_pager_bottom_padding_for_no_tiltle);

                if ((dirtyFlags & 0x5L) != 0) {
                    if(categoryIcon == null) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(newsMediaSize > 1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(newsItemsSize > 0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // The icon Uri is passed on as a string, or as null when the category or its icon
                // is missing.
                categoryIconString = (categoryIcon != null) ? categoryIcon.toString() : null;
                categoryIconVisibility = (categoryIcon == null) ? View.GONE : View.VISIBLE;
                // The indicator shows only for two or more media (1 gives GONE, 3 gives VISIBLE);
                // the item list shows for one or more items.
                newsMediaVisibility = (newsMediaSize > 1) ? View.VISIBLE : View.GONE;
                newsItemsVisibility = (newsItemsSize > 0) ? View.VISIBLE : View.GONE;
            }

            // The description is read when any bit is set, including a listener-only change,
            // because setupDescription needs it then too.
            if (news != null) {
                // read news.description
                newsDescription = news.getDescription();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.contentLayout.setVisibility(categoryAndBrandNamesVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createDay, dateStr);
            // The minimum height comes from getCategoryAndBrandNamesMinHeight and is applied in
            // pixels by setMinHeight.
            this.customFontTextView2.setMinHeight(categoryAndBrandNamesMinHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextView2, displayCategoryAndBrandNames);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextView3, newsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, displayLinkLabel);
            this.detailBtn.setVisibility(newsUrlVisibility);
            this.imageView2.setVisibility(categoryIconVisibility);
            // loadImage receives null when there is no icon, and the image view is GONE in that
            // case.
            jp.tallevel.core.ui.util.BindingUtils.loadImage(this.imageView2, categoryIconString);
            this.imageViewLayout.setVisibility(posterVisibility);
            this.line.setVisibility(lineVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, externalContentName);
            this.nameText.setVisibility(externalContentVisibility);
            // The padding is set whether or not the indicator is visible.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.pagerIndicator, pagerIndicatorPaddingBottom);
            this.pagerIndicator.setVisibility(newsMediaVisibility);
            this.recyclerView.setVisibility(newsItemsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redingTitle, newsTitle);
            this.redingTitle.setVisibility(newsTitleVisibility);
        }
        // Runs under 0x7, so both a new News and a new listener reapply the description handling;
        // the last argument is passed as null.
        if ((dirtyFlags & 0x7L) != 0) {

            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.customFontTextView3, newsDescription, listener, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (field count 0), so this never marks the binding dirty.
        return false;
    }
}
