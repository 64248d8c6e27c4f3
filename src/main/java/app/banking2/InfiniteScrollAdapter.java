/*
 * List adapter that adds a loading row after its items and asks a LoadMoreListener for more when
 * that row is first drawn or when the list goes idle or flings. getCount adds the row while
 * hasMore is true. getView returns the spinner for that row and calls onLoadMore once, until
 * addItems or resetLoading clears footerView. beginLoading hides the row, and onScroll brings it
 * back once the user reaches the bottom. Item views come from createView and are cached per
 * orientation and per item.
 */
package app.banking2;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.TextHelper;

public abstract class InfiniteScrollAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
    public LoadMoreListener listener;
    public LayoutInflater inflater;
    public ListView listView;
    public List<T> items;
    /**
     * Index 0 holds views built in landscape and index 1 views built in any other orientation;
     * within each map, items that are equal share one view.
     */
    public SparseArray<HashMap<T, View>> viewCache;
    public Context context;

    public View footerView = null;
    public View spinnerView = null;
    public AtomicBoolean hasMore = new AtomicBoolean(true);
    /**
     * Set by beginLoading; the next scroll that reaches the last row turns hasMore back on.
     */
    public boolean pendingLoad = false;
    public Boolean cacheEnabled;
    public Boolean requestAllowed = true;
    public Boolean stopped = false;
    public int selectedPosition = -1;

    public abstract View createView(T item, ViewGroup parent);

    public final View createSpinnerView(Context context) {
        // null root: the spinner is not attached to a parent here
        return LayoutInflater.from(context).inflate(R.layout.infinite_scrolling_spinner, null);
    }

    public InfiniteScrollAdapter(Context context, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.spinnerView = createSpinnerView(context);

        // caches all views for each orientation
        this.viewCache = new SparseArray<HashMap<T, View>>(2);
        viewCache.put(0, new HashMap<T, View>());
        viewCache.put(1, new HashMap<T, View>());

        this.context = context;
        this.items = new ArrayList<T>();
        setListView(listView);
        this.cacheEnabled = true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // The bottom is reached when the last visible row is the last row, for example 20 rows
        // with first visible 12 and 8 visible.
        if (pendingLoad && totalCount == firstVisible + visibleCount) {
            pendingLoad = false;
            setHasMore(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE || state == SCROLL_STATE_FLING) {
                requestLoadMore();
        }
    }

    public LoadMoreListener getListener() {
        return listener;
    }

    public void setHasMore(boolean flag) {
        // Notifies only on a real change, so repeated calls with the same flag do not redraw the
        // list.
        boolean unchanged = flag == hasMore.get();
        hasMore.set(flag);
        if (!unchanged) notifyDataSetChanged();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With 5 items and more to load this returns 6, and position 5 is the loading row.
        return items.size() + (hasMore.get() ? 1 : 0);
    }

    public void clearItems() {
        items.clear();
    }

    public void clearCache() {
        viewCache.get(0).clear();
        viewCache.get(1).clear();
    }

    @Override
    public Object getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The loading row is never selectable.
        return position < items.size() && super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? -1 : super.getItemViewType(position);
    }

    public void addItems(List<T> data) {
        items.addAll(data);
        resetLoading();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == items.size() && hasMore.get()) {
            // footerView also marks that a request was made for this footer; while it is set,
            // later redraws return the spinner without asking again.
            if (footerView == null) {
                footerView = spinnerView;
                if (listener == null) {
                    // A listener must be set before the loading row is drawn.
                    throw new RuntimeException(TextHelper.transformText(2255,""));
                }

                if (!stopped) listener.onLoadMore();
            }

            return footerView;
        }

        int orientation = getOrientationIndex(context);
        T data = items.get(position);

        // With caching off, a new view is built on every call and still replaces the cached one,
        // so the selection helpers see the latest view.
        if (!cacheEnabled || viewCache.get(orientation).get(data) == null) {
            viewCache.get(orientation).put(data, createView(data, parent));
        }

        View cachedView = viewCache.get(orientation).get(data);
        cachedView.setSelected(selectedPosition == position);

        return cachedView;
    }

    public final int getOrientationIndex(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    public void beginLoading() {
        // Hiding the row first keeps the list from drawing it, and so from loading, until onScroll
        // reports the bottom.
        endLoading();
        pendingLoad = true;
    }

    public void endLoading() {
        setHasMore(false);
        resetLoading();
    }

    public void resetLoading() {
        footerView = null;
        requestAllowed = true;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Asks the listener for more items once while the loading footer is shown.
     */
    public void requestLoadMore() {
        // Only one request per footer: requestAllowed stays false until resetLoading, which
        // addItems calls.
        if (footerView != null && requestAllowed) {
            requestAllowed = false;
            listener.onLoadMore();
        }
    }

    public void selectPosition(int position) {
        selectItem(items.get(position));
    }

    public void selectItem(T item) {
        int orientation = getOrientationIndex(context);
        View selectedView = viewCache.get(orientation).get(item);

        // An item with no cached view leaves every row unselected and sets selectedPosition to -1.
        for (View itemView : viewCache.get(orientation).values()) {
            itemView.setSelected(itemView.equals(selectedView));
        }

        selectedPosition = items.indexOf(item);
    }

    public void reselect() {
        // Needs a current selection; with selectedPosition at -1 the list lookup throws.
        selectPosition(selectedPosition);
    }

    public View getSelectedView() {
        int orientation = getOrientationIndex(context);
        return viewCache.get(orientation).get(getItem(selectedPosition));
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public void setCacheEnabled(Boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
