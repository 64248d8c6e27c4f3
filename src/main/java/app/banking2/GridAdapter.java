/*
 * Feeds a grid of action tiles, binding each ActionRequest to a recycled cell whose views sit in
 * an ItemHolder stored as the cell's tag. getView inflates or reuses the cell, records its holder
 * per position, sets the cell height from the grid width and calls bindCounter. bindCounter picks
 * one of an error image, a spinner, a number or a capped label from the request's enabled flag and
 * getPosition value. It also builds the cell's content description. refreshItem finds a request's
 * position and re-runs bindCounter through the recorded holder, so a counter can update without
 * rebinding the whole grid.
 */
package app.banking2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.action.ActionRequest;
import app.lifecycle.TextHelper;
import app.ui2.ButtonStyles;
import app.ui2.TintableDrawable;

import com.fnbpa.biz.R;

import java.util.HashMap;
import nz.co.lorvario.phone.ui.views.MenuController;

public class GridAdapter extends BaseAdapter {

    public ActionRequest[] items;
    public LayoutInflater inflater;
    /**
     * Maps position to the holder last bound there; a recycled holder can still be listed under an
     * older position as well.
     */
    public HashMap<Integer, ItemHolder> holders;

    public GridAdapter(LayoutInflater inflater, ActionRequest[] items) {
        this.items = items;
        this.inflater = inflater;
        holders = new HashMap<>();
    }

    /**
     * The request's getPosition value serves as the counter, and the other states are only
     * consulted when the request is not enabled.
     */
    public final void bindCounter(ActionRequest request, ItemHolder holder) {
        String desc = "";
        String label = "";
        int counter = request.getPosition();
        int offset;

        // The enabled case shows the error image, hides the text and spinner, and returns before
        // the content description is set, so the cell keeps whatever description it had before.
        if(request.isEnabled()) {
            setContentState(CounterViews.getCounter(ItemHolder.getCounters(holder)),
                    CounterViews.getProgressBar(ItemHolder.getCounters(holder)),
                    label,
                    true,
                    CounterViews.getImage(ItemHolder.getCounters(holder)));
            return;
        } else {
            // The error image is hidden in every disabled case, because each branch below shows at
            // most the spinner or the text.
            CounterViews.getImage(ItemHolder.getCounters(holder)).setVisibility(View.GONE);

            // A negative counter means the value is still loading and shows only the spinner. Zero
            // shows nothing. Above 99 shows fixed text instead of the number. For example, 42
            // shows "42".
            if(counter < 0) {
                CounterViews.getCounter(ItemHolder.getCounters(holder)).setVisibility(View.GONE);
                CounterViews.getProgressBar(ItemHolder.getCounters(holder)).setVisibility(View.VISIBLE);
            } else if(counter == 0) {
                CounterViews.getCounter(ItemHolder.getCounters(holder)).setVisibility(View.GONE);
                CounterViews.getProgressBar(ItemHolder.getCounters(holder)).setVisibility(View.GONE);
            } else if(counter > 99) {
                offset = TextHelper.randomOffset();
                setContentState(CounterViews.getCounter(ItemHolder.getCounters(holder)),
                        CounterViews.getProgressBar(ItemHolder.getCounters(holder)),
                        TextHelper.transformText(85 + -58, (3 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 123)),
                        false,
                        CounterViews.getImage(ItemHolder.getCounters(holder)));
            } else {
                setContentState(CounterViews.getCounter(ItemHolder.getCounters(holder)),
                        CounterViews.getProgressBar(ItemHolder.getCounters(holder)),
                        new StringBuilder().append(counter).toString(),
                        false,
                        CounterViews.getImage(ItemHolder.getCounters(holder)));
            }

            // The description adds a count part only for positive counters; values above 99 use a
            // fixed phrase instead of the number. A zero or negative counter takes the else
            // branch, which formats only the name.
            if (request.getPosition() > 0) {
                if (request.getPosition() > 99) {
                    offset = TextHelper.randomOffset();
                    desc = TextHelper.transformText(4, (4 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 46));
                } else {
                    offset = TextHelper.randomOffset();
                    desc = String.format(TextHelper.transformText(217, (3 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 54)), request.getPosition());
                }

                offset = TextHelper.randomOffset();
                String format = TextHelper.transformText(3, (3 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 120));
                String name = request.getName();
                offset = TextHelper.randomOffset();
                String second = TextHelper.transformText(175 + 27, (2 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 56));
                offset = TextHelper.randomOffset();
                // The final format joins the name, a second fixed piece, the count part and a
                // trailing piece.
                desc = String.format(format, name, second, desc, TextHelper.transformText(91 + -6, (3 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 4)));
            } else {
                offset = TextHelper.randomOffset();
                String format = TextHelper.transformText(-89, (3 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 119));
                String name = request.getName();
                offset = TextHelper.randomOffset();
                desc = String.format(format, name, TextHelper.transformText(82 + -1, (5 * offset % offset) == 0 ? "" : codec.StringCodec.decode("", 88)));
            }
        }

        ItemHolder.getRoot(holder).setContentDescription(desc);
    }

    /**
     * The spinner is always hidden here, so callers that want it visible must set it after this
     * call. With hideCounter true, the text is hidden and keeps its old value.
     */
    public final void setContentState(TextView counter, ProgressBar progressBar, String valueString, boolean hideCounter, ImageView imgView) {
        if(hideCounter) {
            counter.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            counter.setText(valueString);
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Converts the grid width to dp, takes 15 dp off, halves it with integer division and converts
     * back with rounding. For example, 1080 px at density 3 gives 360 dp, then (360 − 15) / 2 =
     * 172 dp, then 172 × 3 + 0.5 = 516.5, which casts to 516 px. A grid with no measured width
     * gives (0 − 15) / 2 = −7 dp.
     */
    public final int measureCellWidth(View grid) {
        Resources r = grid.getResources();
        float density = r.getDisplayMetrics().density;
        float pixelWidth = grid.getMeasuredWidth();
        int dpWidth = Math.round(pixelWidth / density);
        int widthDpI = (dpWidth - 15) / 2;
        float widthDpD = Math.round(widthDpI);
        float widthPx = (float) (widthDpD * density) + (float) 0.5;
        return (int) widthPx;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell gets a fresh holder and counter views and stores them as its tag, which the
        // else branch reads back when the cell is recycled.
        ActionRequest request = items[position];
        View viewGroup = convertView;
        ItemHolder holder = null;

        if(viewGroup == null) {
            viewGroup = inflater.inflate(R.layout.grid_item, parent, false);

            holder = new ItemHolder();
            ItemHolder.setRoot(holder, viewGroup);
            ItemHolder.setImage(holder, (ImageView) viewGroup.findViewById(R.id.gridImage));
            ItemHolder.setText2(holder, (TextView) viewGroup.findViewById(R.id.gridText));
            ItemHolder.setCounters(holder, new CounterViews());
            CounterViews.setCounter(ItemHolder.getCounters(holder), (TextView) viewGroup.findViewById(R.id.gridCounter));
            CounterViews.setProgressBar(ItemHolder.getCounters(holder), (ProgressBar) viewGroup.findViewById(R.id.gridCounterProgressBar));
            CounterViews.setImage(ItemHolder.getCounters(holder), (ImageView) viewGroup.findViewById(R.id.errorImage));

            viewGroup.setTag(holder);
        } else {
            holder = (ItemHolder) viewGroup.getTag();
        }
        holders.put(position, holder);

        // A zero request code leaves the id alone, so a recycled cell keeps the id it had before.
        if(request.getRequestCode() != 0) {
            viewGroup.setId(request.getRequestCode());
        }

        TintableDrawable tintableDrawable = ButtonStyles.DEFAULT.getIcon();
        viewGroup.setBackground(tintableDrawable.getDrawable());

        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        // The height is set from the grid's width, so cells are sized relative to half the grid
        // width.
        params.height = measureCellWidth(parent);
        viewGroup.setLayoutParams(params);

        bindCounter(request, holder);

        // The icon is skipped while MenuController reports an animation, so a recycled cell can
        // show its previous icon until the next bind.
        if(!MenuController.getAnimating()) {
            ItemHolder.getImage(holder).setImageDrawable(request.getIcon());
        }

        ItemHolder.getText(holder).setText(request.getTitle());
        return viewGroup;
    }

    /**
     * Uses equals to find the first matching item. It does nothing if the request is not in the
     * array or no holder has been recorded for its position.
     */
    public void refreshItem(ActionRequest request) {
        //Find the position of the request and rebind its holder if one exists
        int positionId = -1;

        for(int i = 0; i < items.length; i++) {
            if(items[i].equals(request)) {
                positionId = i;
                break;
            }
        }

        if(positionId == -1) {
            return;
        } else {
            ItemHolder holder = holders.get(positionId);
            if(holder != null) {
                bindCounter(request, holder);
            }
        }
    }

    /**
     * Holds the views of one grid cell; the constructor is private, so only GridAdapter creates
     * holders, and they are read through the static accessors.
     */
    public static class ItemHolder {
        public View root;
        public ImageView image;
        public TextView text;
        public CounterViews counters;

        private ItemHolder() {}

        public static void setRoot(ItemHolder holder, View root) {
            holder.root = root;
        }

        public static TextView getText(ItemHolder holder) {
            return holder.text;
        }

        public static ImageView getImage(ItemHolder holder) {
            return holder.image;
        }

        public static void setText2(ItemHolder holder, TextView text) {
            holder.text = text;
        }

        public static void setCounters(ItemHolder holder, CounterViews counterViews) {
            holder.counters = counterViews;
        }

        public static CounterViews getCounters(ItemHolder holder) {
            return holder.counters;
        }

        public static void setImage(ItemHolder holder, ImageView image) {
            holder.image = image;
        }

        public static View getRoot(ItemHolder holder) {
            return holder.root;
        }
    }

    /**
     * Groups the three counter views that bindCounter and setContentState switch between.
     */
    public static class CounterViews {
        public TextView counter;
        public ProgressBar progressBar;
        public ImageView image;

        private CounterViews() {}

        public static ImageView getImage(CounterViews views) {
            return views.image;
        }

        public static ProgressBar getProgressBar(CounterViews views) {
            return views.progressBar;
        }

        public static void setProgressBar(CounterViews views, ProgressBar pb) {
            views.progressBar = pb;
        }

        public static TextView getCounter(CounterViews views) {
            return views.counter;
        }

        public static void setImage(CounterViews views, ImageView image) {
            views.image = image;
        }

        public static void setCounter(CounterViews views, TextView text) {
            views.counter = text;
        }
    }
}
