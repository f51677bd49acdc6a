/*
 * Builds a settings-style list screen whose rows come from a flat list of Item records supplied by
 * the subclass through getList. createView first fills mBaselist through updateRowsIds, then
 * creates the RecyclerListView and its ListAdapter, so the adapter sees a populated list from its
 * first layout. Each Item's type picks the cell: types 1 to 5 map to built-in cells, and any other
 * type is built and bound through the getCustomView, getCustomViewHolder and doDataCustomView
 * hooks. Taps and long presses reach the doOnItemClickListener and doOnItemLongClickListener hooks
 * only when a parent activity exists and the row's tag is not -1.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.ui.views.TitleAndValueTextView;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public abstract class BaseListViewActivity extends BaseFragment {
    /**
     * listView and listAdapter stay null until createView runs; changeList checks listAdapter for
     * null, but the notifyDataSetChanged methods use it directly.
     */
    public RecyclerListView listView;
    public ListAdapter listAdapter;
    /**
     * tag为-1的项不响应点击
     */
    public List<Item> mBaselist = new ArrayList<>();

    public BaseListViewActivity() {
    }

    public BaseListViewActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        // Rows must be loaded before the adapter exists so that getItemCount and getItemViewType
        // see the subclass's items; at this point listAdapter is still null, so changeList skips
        // its notify.
        updateRowsIds();

        FrameLayout layout = new FrameLayout(context);

        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Full width, height wrapping the content.
        layout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        listAdapter = new ListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Stops before touching mBaselist when the fragment has no parent activity.
                if (getParentActivity() == null) {
                    return;
                }
                if (mBaselist.get(i).tag == -1)
                    return;
                doOnItemClickListener(view, i);
            }
        });
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View view, int i) {
                // Returns false so the long press is not consumed when no activity is attached or
                // the row's tag is -1.
                if (getParentActivity() == null) {
                    return false;
                }

                if (mBaselist.get(i).tag == -1)
                    return false;
                return doOnItemLongClickListener(view, i);
            }
        });

        fragmentView = layout;
        // A clickable root consumes touches on empty space instead of letting them pass to
        // whatever lies behind the fragment.
        fragmentView.setClickable(true);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        // Runs after fragmentView and listView are set, so an override can reach both.
        initOtherView();
        addUnDoView(context, layout);
        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    /**
     * Adapter that turns each Item in mBaselist into a cell chosen by Item.type.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {
        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Delegates to isEnabledItem so a subclass can change which rows are selectable.
            return isEnabledItem(holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            RecyclerView.ViewHolder customViewHolder = null;
            // Types 1 to 5 are the built-in cells; 2, 3 and 4 get the white row background, while
            // 1 and 5 keep their own.
            switch (viewType) {
                case 1:
                    view = new ShadowSectionCell(mContext);
                    break;
                case 2:
                    view = new TextCell(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 3:
                    view = new TextCheckCell(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 4:
                    view = new TextDetailCell(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 5: {
                    view = new TitleAndValueTextView(mContext);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                }
                // Any other type, including 0 or negative values, goes to the subclass; the
                // default getCustomView returns an empty View, so an unhandled type shows as a
                // blank row.
                default: {
                    view = getCustomView(mContext, parent, viewType);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    customViewHolder = getCustomViewHolder(mContext, view, viewType);
                    break;
                }
            }
            // A holder from getCustomViewHolder wins; otherwise the view is wrapped in a plain
            // RecyclerListView.Holder.
            if (customViewHolder != null) {
                return customViewHolder;
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item item = mBaselist.get(position);
            switch (holder.getItemViewType()) {
                // Section shadow rows carry no data, so nothing is bound.
                case 1: {
                    break;
                }
                case 2: {
                    TextCell textCell = (TextCell) holder.itemView;
                    setItemActionText(textCell, item);
                    break;
                }
                case 5: {
                    TitleAndValueTextView textCell = (TitleAndValueTextView) holder.itemView;
                    textCell.setTextAndValue(item.title, item.value, item.diver);
                    break;
                }
                case 4: {
                    TextDetailCell textCell = (TextDetailCell) holder.itemView;
                    textCell.setTextAndValue(item.title, item.value, item.diver);
                    break;
                }
                case 3: {
                    TextCheckCell check = (TextCheckCell) holder.itemView;
                    // An empty or null value shows a plain switch row; otherwise the value is
                    // drawn under the title along with the switch.
                    if (TextUtils.isEmpty(item.value)) {
                        check.setTextAndCheck(item.title, item.checked, item.diver);
                    } else {
                        check.setTextAndValueAndCheck(item.title, item.value, item.checked, true, item.diver);
                    }
                    break;
                }
                // Both doDataCustomView overloads run, one after the other, so a subclass may
                // override whichever one it needs.
                default: {
                    doDataCustomView(holder.itemView, position);
                    doDataCustomView(holder, holder.itemView, position);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mBaselist.size();
        }

        @Override
        public int getItemViewType(int i) {
            return mBaselist.get(i).type;
        }
    }

    /**
     * Reloads all rows from getList.
     */
    public void updateRowsIds() {
        changeList();
    }

    /**
     * 批量编辑
     */
    public void changeList(List<Item> datas) {
        // Replaces rather than merges: the old rows are dropped, and a null datas leaves the list
        // empty.
        mBaselist.clear();
        if (datas != null) {
            mBaselist.addAll(datas);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void changeList() {
        changeList(getList());
    }

    /**
     * Called on each changeList and must return every row in display order, section shadows
     * included.
     */
    public abstract List<Item> getList();

    public void notifyDataSetChanged() {
        listAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int position) {
        // Redraws only the row at this index of mBaselist.
        listAdapter.notifyItemChanged(position);
    }

    public void initOtherView() {
    }

    /**
     * Default for custom view types; an override must return a non-null View because the adapter
     * sets layout params on it at once.
     */
    public View getCustomView(Context mContext, ViewGroup parent, int viewType) {
        return new View(mContext);
    }

    public RecyclerView.ViewHolder getCustomViewHolder(Context context, View view, int viewType) {
        // Returning null makes the adapter wrap the custom view in its default holder.
        return null;
    }

    public void doDataCustomView(View view, int position) {
    }

    public void doDataCustomView(RecyclerView.ViewHolder viewHolder, View view, int position) {
    }

    public void setItemActionText( TextCell textCell, Item item) {
        textCell.setColors(Theme.key_windowBackgroundWhiteGrayIcon, Theme.key_windowBackgroundWhiteBlackText);

        // The cell's tag holds the theme key of its text colour.
        textCell.setTag(Theme.key_windowBackgroundWhiteBlackText);

        String value = item.value;
        // valueMaxLength 0 or less disables truncation; with valueMaxLength 5, "abcdefgh" becomes
        // "abcde...".
        if (item.valueMaxLength > 0 && value != null && value.length() > item.valueMaxLength) {
            value = value.substring(0, item.valueMaxLength) + "...";
        }
        if (textCell.getValueTextView() != null) {
            textCell.getValueTextView().setTextSize(item.textSize);
        }
        // Four layouts, chosen by whether item.value is non-empty and whether an image is set; the
        // test uses the untruncated item.value. An Integer imgId is passed as an icon resource id
        // and anything else is cast to Drawable. For example, value "On" with imgId 0 fails
        // imgIsEnable and takes the value-only branch.
        if (!TextUtils.isEmpty(item.value) && item.imgIsEnable()) {
            if (item.imgId instanceof Integer) {
                textCell.setTextAndValueAndIcon(item.title, value, (Integer) item.imgId, item.diver);
            } else {
                textCell.setTextAndValueAndDrawable(item.title, value,  (Drawable) item.imgId, item.diver);
            }
        } else if (!TextUtils.isEmpty(item.value)) {
            textCell.setTextAndValue(item.title, value, item.diver);
        } else if (item.imgIsEnable()) {
            if (item.imgId instanceof Integer) {
                textCell.setTextAndIcon(item.title, (Integer) item.imgId, item.diver);
            } else {
                textCell.setTextAndIcon(item.title, (Drawable) item.imgId, item.diver);
            }
        } else {
            textCell.setText(item.title, item.diver);
        }

        // A colour of 0 leaves the cell's icon colour as set above.
        if (item.color != 0) {
            textCell.setImageColor(item.color);
        }
    }

    public boolean isEnabledItem(RecyclerView.ViewHolder holder) {
        // Reads the holder's adapter position and looks it up in mBaselist.
        int pos = holder.getAdapterPosition();
        // Only type 1 (section shadow) rows are excluded from selection; other rows stay
        // selectable even with tag -1, though their clicks are then dropped by the listeners.
        return mBaselist.get(pos).type != 1;
    }

    /**
     * Default does nothing; i is the row's index in mBaselist.
     */
    public void doOnItemClickListener(View view, int i) {

    }

    public boolean doOnItemLongClickListener(View view, int i) {
        // Default false leaves the long press unconsumed.
        return false;
    }

    /**
     * Describes one row: type picks the cell, and the constructors that take no tag leave it at
     * -1, which makes the row non-clickable.
     */
    public static class Item {
        public int type;
        public String title;
        public String value;
        /**
         * Either an Integer icon resource id or a Drawable; imgIsEnable treats the Integer 0 like
         * null.
         */
        public Object imgId;
        public int tag = -1;
        public boolean checked;
        public boolean diver;
        public int color;
        public int valueMaxLength;
        /**
         * Passed to the value text view on every TextCell bind; default 16.
         */
        public int textSize = 16;

        public Item(int type, int tag) {
            this.type = type;
            this.tag = tag;
        }

        public Item(int type, String title, int tag , boolean diver) {
            this.type = type;
            this.title = title;
            this.tag = tag;
            this.diver = diver;
        }

        public Item(int type, String title, Object imgId, String value, int tag , boolean diver) {
            this.type = type;
            this.imgId = imgId;
            this.value = value;
            this.title = title;
            this.tag = tag;
            this.diver = diver;
        }

        public Item(int type, String title, String value, int tag, boolean diver) {
            this.type = type;
            this.title = title;
            this.value = value;
            this.tag = tag;
            this.diver = diver;
        }

        public Item(int type, String title, String value, boolean checked, int tag, boolean diver) {
            this.type = type;
            this.title = title;
            this.value = value;
            this.checked = checked;
            this.diver = diver;
            this.tag = tag;
        }

        public Item(int type, int tag, boolean diver) {
            this.type = type;
            this.tag = tag;
            this.diver = diver;

        }

        public Item(int type) {
            this.type = type;
        }

        /**
         * Sorts imgId by runtime type: a String becomes the value, a Drawable or Integer becomes
         * the image, and any other object is dropped. A String argument typed as String picks the
         * five-argument value constructor instead, so this branch applies only when the argument's
         * static type is Object.
         */
        public Item(int type, String title, Object imgId, int tag, boolean diver) {
            this.type = type;
            if (imgId instanceof String) {
                this.value = (String) imgId;
            } else if (imgId instanceof Drawable) {
                this.imgId =  imgId;
            } else if (imgId instanceof Integer) {
                this.imgId = imgId;
            }
            this.title = title;
            this.tag = tag;
            this.diver = diver;
        }

        /**
         * Returns this so it can be chained right after the constructor.
         */
        public Item setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * An Integer id of 0 means no image, while any non-Integer counts as an image whenever it
         * is non-null.
         */
        public boolean imgIsEnable(){
            if (imgId instanceof Integer) {
                return ((Integer) imgId) != 0;
            } else {
                return imgId != null;
            }
        }

        public static Item getDiver() {
            // A type 1 row with the default tag of -1: a section shadow that takes no clicks and
            // is not selectable.
            return new Item(1);
        }
    }


}
