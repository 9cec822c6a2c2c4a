/*
 * An ImageView whose height is its measured width divided by a width/height ratio. A positive
 * ratio set through setAspectRatio takes priority. Otherwise the drawable's intrinsic size
 * supplies the ratio. When neither exists, onMeasure falls back to normal ImageView measuring.
 */
package jp.tallevel.core.toolkit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 幅に合わせて、縦横比（幅 / 高さ）のまま高さを決めるImageView
 *
 * 縦横比が設定されていなければ画像の縦横比を使い、画像もない間は通常のImageViewと同じ大きさになる。
 */
public class AspectRatioImageView extends AppCompatImageView {

    /**
     * 0 or a negative value means no ratio is set.
     */
    private float aspectRatio = 0f;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Re-measures so the new ratio takes effect on the height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = aspectRatio;
        Drawable image = getDrawable();
        // Intrinsic sizes of 0 or -1, as a ColorDrawable reports, can't give a ratio and are
        // skipped.
        if (ratio <= 0f && image != null && image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0) {
            ratio = (float) image.getIntrinsicWidth() / image.getIntrinsicHeight();
        }
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as given; with width 300 and ratio 1.5 the height is
        // 200.
        setMeasuredDimension(width, Math.round(width / ratio));
    }
}
