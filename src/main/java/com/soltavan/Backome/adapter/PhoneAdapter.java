/*
 * Lists phone contacts grouped by sort letter, with a letter heading on the first row of each
 * group and a checkbox per contact. Rows with no Chinese name instead offer to add the unknown
 * number. Tapping a row flips the phone's checked flag, reports the new state to the listener and
 * redraws the list. The section methods scan for the first row whose sort letter matches, and that
 * result drives both headings and dividers.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.Phone;

import java.util.List;

public class PhoneAdapter extends BaseAdapter implements SectionIndexer {

    private List<Phone> phones;
    private Context context;
    /**
     * Set through setOnPhoneCheckListener; the row click handler calls it on every tap.
     */
    private OnPhoneCheckListener listener;

    public interface OnPhoneCheckListener {
        void onPhoneChecked(boolean isCheck, Phone phone);
    }

    public PhoneAdapter(Context context, List<Phone> phones) {
        this.context = context;
        this.phones = phones;
    }

    public void setOnPhoneCheckListener(OnPhoneCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference, not its contents, then redraws.
     */
    public void updateData(List<Phone> phones) {
        this.phones = phones;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear scan for the first row whose upper-cased first sort letter equals the section value
     * read as a character code, or -1 if none matches. E.g. section 66 ('B') returns the index of
     * the first row whose sort letter starts with b or B.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = phones.get(i).getmSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the sort letter's first character, e.g. "A" gives
        // 65.
        return phones.get(position).getmSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_phone_layout, null);
            new PhoneViewHolder(view);
        }
        PhoneViewHolder holder = (PhoneViewHolder) view.getTag();
        final Phone phone = phones.get(position);
        // A missing Chinese name marks an unknown number. No heading, name or checkbox is shown;
        // instead the add-number prompt appears with the add-person icon.
        if (phone.getmChineseName() == null) {
            holder.catalogText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.phoneText.setText(String.format(TApplication.getInstance().getResources().getString(R.string.add_unknow_number_to_family), phone.getmPhoneNumber()));
            holder.avatarImage.setImageResource(R.drawable.img_home_addpeople);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            int section = getSectionForPosition(position);
            // The heading shows only on the row the scan finds first for this section.
            if (position == getPositionForSection(section)) {
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(phones.get(position).getmSortLetters());
            } else {
                holder.catalogText.setVisibility(View.GONE);
            }

            // The divider is hidden when the next row opens a new group, so a group's last row has
            // no line. The list's final row keeps its line.
            if (position + 1 < phones.size() && getPositionForSection(getSectionForPosition(position + 1)) == (position + 1)) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            holder.nameText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.nameText.setText(phones.get(position).getmChineseName());
            holder.phoneText.setText(phones.get(position).getmPhoneNumber());
            holder.avatarImage.setImageResource(R.drawable.img_def_person);

            // Checked flag 0 means unchecked; any other value shows as checked.
            if (0 == phone.getmIsChecked()) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag between 0 and 1 on the Phone object in the list, so the state
                // survives rebinds, then redraws to show the new checkbox state.
                if (phone.getmIsChecked() == 0) {
                    phone.setmIsChecked(1);
                    listener.onPhoneChecked(true, phone);
                } else {
                    phone.setmIsChecked(0);
                    listener.onPhoneChecked(false, phone);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    static final class PhoneViewHolder {
        RelativeLayout layout;
        TextView nameText;
        TextView catalogText;
        ImageView avatarImage;
        TextView phoneText;
        CheckBox checkBox;
        View lineView;

        public PhoneViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.phone_layout);
            nameText = (TextView) view.findViewById(R.id.name_text);
            catalogText = (TextView) view.findViewById(R.id.catalog);
            avatarImage = (ImageView) view.findViewById(R.id.user_image);
            phoneText = (TextView) view.findViewById(R.id.phone_text);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            lineView = view.findViewById(R.id.phone_view_line);
            // Stored as the tag so getView can reuse it for recycled views.
            view.setTag(this);
        }
    }

}
