/*
 * Full-window, non-cancelable list for picking days of the week; it returns a sorted list of day
 * numbers. Each row's position plus one is its day number, and a row's check mark shows whether
 * that number is in selectedDays. Both row taps and setSelectedDays change that list. The OK and
 * back buttons both sort the list in place, hand it to the DayPickerListener and close the dialog;
 * they differ only in which callback they call.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.utils.ListSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DayPickerDialog extends Dialog {
    private final BaseListAdapter<String> adapter;
    private final DayPickerListener listener;
    /**
     * Holds day numbers 1 to 7. The listener receives this same list object, not a copy.
     */
    private final List<Integer> selectedDays = new ArrayList<>();

    public DayPickerDialog(Context context, DayPickerListener listener) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        // The bespoke_show_day array needs at least seven entries, or the remove below throws
        // IndexOutOfBoundsException. The ArrayList copy is needed because a list from
        // Arrays.asList cannot grow or shrink.
        List<String> data = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.bespoke_show_day)));
        // Move the seventh entry to the front of the list
        data.add(0, data.remove(6));

        adapter = new BaseListAdapter<String>(context, data, R.layout.item_dialog_bespoke) {
            @Override
            public void bindView(int position, View itemView, String bean) {
                setText(itemView, R.id.bespoke_txt_select, bean);
                ImageView checkView = (ImageView) findChildView(itemView, R.id.bespoke_img_select);
                checkView.setVisibility(selectedDays.contains(position + 1) ? View.VISIBLE : View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedDays.contains(position + 1)) {
                            // Boxing to Integer makes remove delete the matching value. A plain
                            // int would remove by index, so deselecting day 3 would drop the
                            // fourth element instead.
                            selectedDays.remove(Integer.valueOf(position + 1));
                        } else {
                            selectedDays.add(position + 1);
                        }
                        checkView.setVisibility(selectedDays.contains(position + 1) ? View.VISIBLE : View.INVISIBLE);
                    }
                });
            }
        };

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bespoke_day, null);
        ListView listView = (ListView) contentView.findViewById(R.id.bespoke_listView);
        contentView.findViewById(R.id.bespoke_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting makes the reported order independent of tap order; for example, taps on
                // days 5, 2 and 7 are reported as 2, 5, 7.
                ListSorter.sortIntegers(selectedDays);
                listener.onDaysConfirmed(selectedDays);
                dismiss();
            }
        });
        contentView.findViewById(R.id.bespoke_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSorter.sortIntegers(selectedDays);
                listener.onDaysBack(selectedDays);
                dismiss();
            }
        });
        listView.setAdapter(adapter);
        return contentView;
    }

    public void setSelectedDays(List<Integer> days) {
        selectedDays.clear();
        selectedDays.addAll(days);
        adapter.notifyDataSetChanged();
    }

    public interface DayPickerListener {
        void onDaysConfirmed(List<Integer> days);

        void onDaysBack(List<Integer> days);
    }
}
