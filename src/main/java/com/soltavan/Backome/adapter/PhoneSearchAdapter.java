/*
 * Feeds a ListView of phone contacts sorted by letter. It shows a letter header on the first row
 * of each group and hides the divider above the next group's first row. Sections are plain
 * character codes: getSectionForPosition returns the first char of a row's sort letters, and
 * getPositionForSection scans from the top for the first row whose upper-cased first char equals
 * that code. A row with no Chinese name is shown instead as a prompt to add an unknown number to
 * the family.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.Phone;

import java.util.List;

public class PhoneSearchAdapter extends BaseAdapter implements SectionIndexer {
    private List<Phone> phones;
    private Context context;

    public PhoneSearchAdapter(Context context, List<Phone> phones) {
        this.context = context;
        this.phones = phones;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    /**
     * Replaces the list reference and redraws. The adapter keeps the caller's list rather than a
     * copy, so later changes to it also show after notifyDataSetChanged.
     */
    public void setPhones(List<Phone> phones) {
        this.phones = phones;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.phones.size();
    }

    @Override
    public Object getItem(int position) {

        return this.phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneViewHolder holder;
        View view = convertView;
        if (view == null) {
            // The holder is built once per inflated row and stored in the view's tag by its
            // constructor. The cast in the else branch relies on every convertView having come
            // through this branch.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_search_contacts, null);
            holder = new PhoneViewHolder(view);
        } else {
            holder = (PhoneViewHolder) view.getTag();
        }
        Phone phone = this.phones.get(position);
        if (phone.getmChineseName() == null) {
            holder.catalog.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.phone.setText(String.format(TApplication.getInstance().getResources().getString(R.string.add_unknow_number_to_family), phone.getmPhoneNumber()));
            holder.avatar.setImageResource(R.drawable.img_home_addpeople);
        } else {
            // For example, a row with sort letters "Chen" has section 67 ('C'); if the first row
            // starting with 'C' is this one, the header shows.
            int section = getSectionForPosition(position);
            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(this.phones.get(position).getmSortLetters());
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
            // Hides the divider when the following row starts a new section, since that row's
            // header separates them instead; the last row always keeps its divider.
            if (position + 1 < phones.size() && getPositionForSection(getSectionForPosition(position + 1)) == position + 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(this.phones.get(position).getmChineseName());
            holder.phone.setText(this.phones.get(position).getmPhoneNumber());
            holder.avatar.setImageResource(R.drawable.img_def_person);
        }
        return view;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan, called up to twice per getView, so binding one row costs time proportional
        // to the list size.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.phones.get(i).getmSortLetters();
            // Needs a non-empty sort string for every row reached before a match.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // Returns -1 when no row starts with that character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.phones.get(position).getmSortLetters().charAt(0);
    }


    @Override
    public Object[] getSections() {
        return null;
    }


    static final class PhoneViewHolder {
        RelativeLayout layout;
        TextView name;
        TextView catalog;
        ImageView avatar;
        TextView phone;
        View divider;

        public PhoneViewHolder(View view) {
            this.layout = view.findViewById(R.id.phone_layout);
            this.name = view.findViewById(R.id.name_text);
            this.catalog = view.findViewById(R.id.catalog);
            this.avatar = view.findViewById(R.id.user_image);
            this.phone = view.findViewById(R.id.phone_text);
            this.divider = view.findViewById(R.id.phone_view_line);
            view.setTag(this);
        }
    }
}
