package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Host stand-in: the messenger's list view, a RecyclerView whose rows report taps and long presses
 * by position; a SelectionAdapter decides which rows respond.
 */
public class RecyclerListView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public abstract static class SelectionAdapter extends RecyclerView.Adapter {
        public abstract boolean isEnabled(RecyclerView.ViewHolder holder);
    }

    /** A list in sections: rows are counted per section and handed on as (section, row). */
    public abstract static class SectionsAdapter extends SelectionAdapter {
        public abstract int getSectionCount();

        public abstract int getCountForSection(int section);

        public abstract boolean isEnabled(int section, int row);

        public abstract int getItemViewType(int section, int row);

        public abstract void onBindViewHolder(int section, int row, RecyclerView.ViewHolder holder);

        /** The position of a section's first row. */
        public int getPositionForSection(int section) {
            int position = 0;
            for (int a = 0; a < section; a++) {
                position += getCountForSection(a);
            }
            return position;
        }

        /**
         * Every call rescans the section counts from the start, unlike Telegram's SectionsAdapter,
         * which caches section lookups per position until the data set changes.
         */
        public int getSectionForPosition(int position) {
            int section = 0;
            while (section < getSectionCount() - 1 && getPositionForSection(section + 1) <= position) {
                section++;
            }
            return section;
        }

        public int getPositionInSectionForPosition(int position) {
            return position - getPositionForSection(getSectionForPosition(position));
        }

        @Override
        public int getItemCount() {
            return getPositionForSection(getSectionCount());
        }

        @Override
        public int getItemViewType(int position) {
            return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(getSectionForPosition(position), getPositionInSectionForPosition(position), holder);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return isEnabled(getSectionForPosition(position), getPositionInSectionForPosition(position));
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** A row's own click listener, if it has one, takes its taps (as the row consumes the touch). */
    @Override
    public void onChildAttachedToWindow(View child) {
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(v -> {
                int position = enabledPosition(v);
                if (position >= 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        // A long-click listener is set on every attached row, replacing any the row had, unlike
        // Telegram's RecyclerListView, which detects taps and long presses from touch events
        // without setting listeners on the rows.
        child.setOnLongClickListener(v -> {
            int position = enabledPosition(v);
            return position >= 0 && onItemLongClickListener != null && onItemLongClickListener.onItemClick(v, position);
        });
    }

    /** The row's position, or -1 when it has none or its adapter disables it. */
    private int enabledPosition(View child) {
        RecyclerView.ViewHolder holder = getChildViewHolder(child);
        if (holder == null || holder.getAdapterPosition() == NO_POSITION) {
            return -1;
        }
        if (getAdapter() instanceof SelectionAdapter && !((SelectionAdapter) getAdapter()).isEnabled(holder)) {
            return -1;
        }
        return holder.getAdapterPosition();
    }
}
