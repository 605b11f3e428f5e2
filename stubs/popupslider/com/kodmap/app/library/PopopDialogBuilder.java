// Stand-in for the kodmap popup image slider (library not served here): a builder for a dialog that pages through image URLs.
package com.kodmap.app.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * build() makes a full-screen dialog: a header (page counter and close button), a ViewPager with
 * one Picasso-loaded image per URL (a loading view over it until it loads, pinch zoom if asked),
 * and, if asked, a row of thumbnails under it that jumps to a page and marks the current one.
 * The int setters take resource ids.
 */
public class PopopDialogBuilder {

    private final Context context;
    private final List<String> urls = new ArrayList<>();
    private int headerColorRes;
    private int dialogColorRes;
    private int closeDrawableRes;
    private int loadingLayoutRes;
    private int dialogStyleRes;
    private int selectorRes;
    private boolean showThumbs;
    private boolean zoomable;
    private ImageView.ScaleType scaleType;

    public PopopDialogBuilder(Context context) {
        this.context = context;
    }

    public PopopDialogBuilder setList(List<String> list) {
        urls.addAll(list);
        return this;
    }

    public PopopDialogBuilder setHeaderBackgroundColor(int colorRes) {
        headerColorRes = colorRes;
        return this;
    }

    public PopopDialogBuilder setDialogBackgroundColor(int colorRes) {
        dialogColorRes = colorRes;
        return this;
    }

    public PopopDialogBuilder setCloseDrawable(int drawableRes) {
        closeDrawableRes = drawableRes;
        return this;
    }

    public PopopDialogBuilder setLoadingView(int layoutRes) {
        loadingLayoutRes = layoutRes;
        return this;
    }

    public PopopDialogBuilder setDialogStyle(int styleRes) {
        dialogStyleRes = styleRes;
        return this;
    }

    public PopopDialogBuilder showThumbSlider(boolean show) {
        showThumbs = show;
        return this;
    }

    public PopopDialogBuilder setSliderImageScaleType(ImageView.ScaleType type) {
        scaleType = type;
        return this;
    }

    public PopopDialogBuilder setSelectorIndicator(int drawableRes) {
        selectorRes = drawableRes;
        return this;
    }

    public PopopDialogBuilder setIsZoomable(boolean isZoomable) {
        zoomable = isZoomable;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context, dialogStyleRes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(color(dialogColorRes));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(color(headerColorRes));
        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        header.addView(counter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setImageResource(closeDrawableRes);
        close.setContentDescription("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        header.addView(close, new LinearLayout.LayoutParams(dp(40), dp(40)));
        root.addView(header);

        final ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        final List<ImageView> thumbs = new ArrayList<>();
        if (showThumbs) {
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < urls.size(); i++) {
                final int page = i;
                ImageView thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setPadding(dp(3), dp(3), dp(3), dp(3));
                Picasso.with(context).load(urls.get(i)).into(thumb);
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(page);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
                lp.setMargins(0, 0, pad, 0);
                row.addView(thumb, lp);
                thumbs.add(thumb);
            }
            scroll.addView(row);
            root.addView(scroll);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, counter, thumbs);
            }
        });
        select(0, counter, thumbs);

        dialog.setContentView(root);
        return dialog;
    }

    private void select(int position, TextView counter, List<ImageView> thumbs) {
        counter.setText((position + 1) + " / " + urls.size());
        for (int i = 0; i < thumbs.size(); i++) {
            if (i == position) {
                thumbs.get(i).setBackgroundResource(selectorRes);
            } else {
                thumbs.get(i).setBackground(null);
            }
        }
    }

    private int color(int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(context);
            final ImageView image = new ImageView(context);
            image.setScaleType(scaleType);
            page.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final View loading = LayoutInflater.from(context).inflate(loadingLayoutRes, page, false);
            page.addView(loading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (zoomable) {
                makeZoomable(image);
            }
            Picasso.with(context).load(urls.get(position)).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    loading.setVisibility(View.GONE);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Pinch scales the image between 1x and 4x around the fingers; the pager keeps one-finger swipes. */
    private void makeZoomable(final ImageView image) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float scale = Math.max(1f, Math.min(4f, image.getScaleX() * d.getScaleFactor()));
                        image.setPivotX(d.getFocusX());
                        image.setPivotY(d.getFocusY());
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                        return true;
                    }
                });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                if (event.getPointerCount() > 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }
}
