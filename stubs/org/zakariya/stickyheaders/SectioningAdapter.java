// Small replacement for stickyheaders (org.zakariya.stickyheaders), written from the app's calls.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that lists sections, each an optional header, its items and an optional
 * footer. Subclasses say how many sections and items there are and create and bind the header, item
 * and footer view holders; this class maps them to adapter positions.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ---- what subclasses tell -----------------------------------------------------------------

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    /** Call after any change of the sections or their items. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    // ---- positions ------------------------------------------------------------------------------

    private int rowsOfSection(int section) {
        return (doesSectionHaveHeader(section) ? 1 : 0) + getNumberOfItemsInSection(section)
                + (doesSectionHaveFooter(section) ? 1 : 0);
    }

    /** The section an adapter position belongs to, or -1. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        if (adapterPosition < 0) return -1;
        int start = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            int rows = rowsOfSection(s);
            if (adapterPosition < start + rows) return s;
            start += rows;
        }
        return -1;
    }

    /** Adapter position of the first row (header or first item) of a section. */
    public int getAdapterPositionForSectionStart(int sectionIndex) {
        int start = 0;
        for (int s = 0; s < sectionIndex; s++) start += rowsOfSection(s);
        return start;
    }

    /** Adapter position of a section's header, or -1 when it has none. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= getNumberOfSections() || !doesSectionHaveHeader(sectionIndex)) return -1;
        return getAdapterPositionForSectionStart(sectionIndex);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) count += rowsOfSection(s);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForAdapterPosition(position);
        int offset = position - getAdapterPositionForSectionStart(section);
        if (doesSectionHaveHeader(section)) {
            if (offset == 0) return TYPE_HEADER;
            offset--;
        }
        return offset < getNumberOfItemsInSection(section) ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // The user type passed to every create and bind call here is always 0, unlike the
                // library, which takes it from getSectionHeaderUserType, getSectionItemUserType
                // and getSectionFooterUserType, so subclasses cannot tell view kinds apart by user
                // type.
                holder = onCreateHeaderViewHolder(parent, 0);
                break;
            case TYPE_FOOTER:
                holder = onCreateFooterViewHolder(parent, 0);
                break;
            default:
                holder = onCreateItemViewHolder(parent, 0);
                break;
        }
        if (holder == null) {
            throw new IllegalStateException("No view holder created for view type " + viewType);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, section, 0);
                break;
            default: {
                int itemIndex = position - getAdapterPositionForSectionStart(section)
                        - (doesSectionHaveHeader(section) ? 1 : 0);
                onBindItemViewHolder((ItemViewHolder) holder, section, itemIndex, 0);
                break;
            }
        }
    }
}
