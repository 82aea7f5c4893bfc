// A small working stand-in for the LFRecyclerView library (me.leefeng.lfrecyclerview): only the members this app calls.
// A vertical list (a real RecyclerView with a LinearLayoutManager) between a refresh header and a load-more footer.
// A pull down at the top calls refresh(), scrolling to the end or pulling up there calls loadMore().
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LFRecyclerView extends LinearLayout {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LFRecyclerViewScrollChange {
        void onRecyclerViewScrollChange(View view, int dx, int dy);
    }

    private final RecyclerView recyclerView;
    private final TextView header;
    private final TextView footer;
    private boolean refreshEnabled = true, loadMoreEnabled = true, showTime = true;
    private boolean refreshing, loading;
    private long lastRefresh;
    private String footText = "";
    private LFRecyclerViewListener listener;
    private LFRecyclerViewScrollChange scrollChange;
    private float downY;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = label(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        footer = label(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateViews();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (scrollChange != null)
                    scrollChange.onRecyclerViewScrollChange(rv, dx, dy);
                if (dy > 0 && !rv.canScrollVertically(1))
                    loadMore();
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float pull = 60 * getResources().getDisplayMetrics().density;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (event.getY() - downY > pull && !recyclerView.canScrollVertically(-1))
                        refresh();
                    else if (downY - event.getY() > pull && !recyclerView.canScrollVertically(1))
                        loadMore();
                }
                return false;
            }
        });
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void updateViews() {
        String head = "正在刷新...";
        if (showTime && lastRefresh > 0)
            head += "\n上次更新 " + DateFormat.format("HH:mm", lastRefresh);
        header.setText(head);
        header.setVisibility(refreshing ? VISIBLE : GONE);
        String foot = loading ? "正在加载..." : footText;
        footer.setText(foot);
        footer.setVisibility(loadMoreEnabled && !TextUtils.isEmpty(foot) ? VISIBLE : GONE);
    }

    /** The list inside (rows, scrolling). */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        updateViews();
    }

    public void hideTimeView() {
        showTime = false;
        updateViews();
    }

    public void setFootText(String text) {
        footText = text == null ? "" : text;
        updateViews();
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setScrollChangeListener(LFRecyclerViewScrollChange scrollChange) {
        this.scrollChange = scrollChange;
    }

    /** What a pull down at the top does. */
    public void refresh() {
        if (!refreshEnabled || refreshing || listener == null)
            return;
        refreshing = true;
        updateViews();
        listener.onRefresh();
    }

    /** What reaching the end of the list does. */
    public void loadMore() {
        if (!loadMoreEnabled || loading || refreshing || listener == null)
            return;
        loading = true;
        updateViews();
        listener.onLoadMore();
    }

    public void stopRefresh(boolean succeeded) {
        refreshing = false;
        if (succeeded)
            lastRefresh = System.currentTimeMillis();
        updateViews();
    }

    public void stopLoadMore() {
        loading = false;
        updateViews();
    }
}
