/*
 * Builds the pages and the gray dots in code from mImgIds, then moves one highlighted dot over the
 * row by setting its left margin from the pager's scroll position. initView must run after
 * ButterKnife.bind, because every bound view is null before that. Pages are ImageViews kept in
 * mImageViews and reused by the pager adapter. The page listener drives both the dot and the
 * visibility of the next button.
 */
package com.selnolin.uututorteacher.guide;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.login.Login_Activity;

import java.util.ArrayList;
import java.util.List;

/*
 * 引导页: 三页, 圆点随页移动, 最后一页显示按钮进入登录
 * */
public class MyGuide extends AppCompatActivity {
    @BindView(R.id.in_viewpager)
    ViewPager inViewpager;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.in_ll)
    LinearLayout inLl;
    @BindView(R.id.iv_light_dots)
    ImageView ivLightDots;
    @BindView(R.id.rl_dots)
    RelativeLayout rlDots;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    /**
     * Its length sets the number of pages and dots; adding an id adds both.
     */
    private int[] mImgIds = {R.mipmap.logo, R.mipmap.logo_wait, R.mipmap.logo_nodata};
    private List<ImageView> mImageViews = new ArrayList<>();
    /**
     * mDotDistance is one dot width plus the gap, which is the step from one dot's left edge to
     * the next.
     */
    private int mDotSize, mDotDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guide);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // At density 2.0, dp(10) gives 20 px and dp(20) gives 40 px, so mDotDistance is 60 px.
        // dot() reads mDotSize, so this must be set before any dot is drawn.
        mDotSize = dp(10);
        int gap = dp(20);
        mDotDistance = mDotSize + gap;
        // Clears any children already in the layout, so the row holds exactly one dot per page.
        inLl.removeAllViews();
        for (int i = 0; i < mImgIds.length; i++) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(mImgIds[i]);
            mImageViews.add(page);

            ImageView dot = new ImageView(this);
            dot.setImageDrawable(dot(R.color.text_gray));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            // The gap goes only to the left of dots after the first, so dot i starts at i ×
            // mDotDistance, which is where moveDot places the highlight.
            if (i > 0) lp.leftMargin = gap;
            inLl.addView(dot, lp);
        }
        // The highlight is a separate view laid over the row, so the gray dots never change color.
        ivLightDots.setImageDrawable(dot(R.color.base_org));

        inViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent; destroyItem removes it so the same instance can
                // be added again when the page comes back.
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        inViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called while dragging: halfway from page 0 to page 1 gives 0.5, so at density
                // 2.0 the highlight sits at 30 px, between the first two dots.
                moveDot(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                moveDot(position);
                // The button shows only on the last page, index size − 1 = 2; any other page hides
                // it.
                btNext.setVisibility(position == mImageViews.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Places the highlight on the first dot and hides the button before any page event
        // arrives, since onPageSelected does not fire for the initial page.
        moveDot(0);
        btNext.setVisibility(View.GONE);
    }

    private void moveDot(float position) {
        // The cast needs rl_dots, the highlight's parent, to supply margin layout params, which a
        // RelativeLayout does.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivLightDots.getLayoutParams();
        // The float is truncated to whole pixels, for example 60 × 1.5 = 90.
        lp.leftMargin = (int) (mDotDistance * position);
        // Fixing width and height keeps the highlight the same size as the gray dots, whatever
        // size the layout declares.
        lp.width = mDotSize;
        lp.height = mDotSize;
        ivLightDots.setLayoutParams(lp);
    }

    private GradientDrawable dot(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(this, colorRes));
        // The intrinsic size comes from mDotSize, which is 0 if this is called before initView
        // sets it.
        drawable.setSize(mDotSize, mDotSize);
        return drawable;
    }

    private int dp(float value) {
        // Converts dp to pixels using the screen density; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        // Finishing after starting the login screen keeps back navigation from returning to the
        // guide.
        startActivity(new Intent(this, Login_Activity.class));
        finish();
    }
}
