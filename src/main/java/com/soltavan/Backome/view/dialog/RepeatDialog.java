/*
 * Repeat-schedule chooser over day numbers 1 to 7, offering the presets once, every day, workdays
 * (days 2 to 6), weekend (days 1 and 7) and custom. selectedDays and selectedOption are kept in
 * step: presets overwrite the days, and updateOption derives the option back from days that come
 * from the constructor or the embedded DayPickerDialog. Choosing custom swaps this dialog for the
 * picker. The picker's confirm forwards the days, and its back button reopens this dialog. OK
 * reports the current days through RepeatListener.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepeatDialog extends Dialog implements BaseListAdapter.OnItemClickListener<String>,
        DayPickerDialog.DayPickerListener {
    private final BaseListAdapter<String> adapter;
    private final RepeatListener listener;
    private final DayPickerDialog dayDialog;
    private final List<Integer> selectedDays = new ArrayList<>();
    /**
     * Index of the checked row. The -1 is overwritten by updateOption in the constructor before
     * any row is drawn.
     */
    private int selectedOption = -1;

    public RepeatDialog(Context context, RepeatListener listener, List<Integer> days) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        selectedDays.addAll(days);
        updateOption();

        List<String> data = Arrays.asList(
                context.getString(R.string.bespoke_once),
                context.getResources().getStringArray(R.array.bespokeAdd_day)[0],
                context.getString(R.string.bespoke_workday),
                context.getString(R.string.bespoke_freeday),
                context.getString(R.string.bespoke_custom)
        );
        adapter = new BaseListAdapter<String>(context, data, R.layout.item_dialog_bespoke, this) {
            @Override
            public void bindView(int position, View itemView, String bean) {
                setText(itemView, R.id.bespoke_txt_select, bean);
                setVisibility(itemView, R.id.bespoke_img_select,
                        position == selectedOption ? View.VISIBLE : View.INVISIBLE);
            }
        };
        // One picker is built here and reused each time custom is chosen, with this dialog as its
        // listener.
        dayDialog = new DayPickerDialog(context, this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bespoke_repeat, null);
        ListView listView = (ListView) contentView.findViewById(R.id.bespoke_listView);
        contentView.findViewById(R.id.bespoke_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog's own live list, so later taps change what
                // that list holds.
                listener.onDaysSelected(selectedDays);
                dismiss();
            }
        });
        listView.setAdapter(adapter);
        return contentView;
    }

    // Derives the list option (once, every day, workdays, weekend, custom) from the selected days
    private void updateOption() {
        // The checks run in order, so each later rule only sees sets the earlier rules rejected.
        // For example, 2,3,4,5,6 has size 5 and contains neither 1 nor 7, so it gives 2
        // (workdays). The set 1,2,3,4,5 contains 1, so it fails that test, fails the weekend test
        // and falls through to 4 (custom).
        if (selectedDays.size() == 0) {
            selectedOption = 0;
        } else if (selectedDays.size() == 7) {
            selectedOption = 1;
        } else if (selectedDays.size() == 5 && !selectedDays.contains(1) && !selectedDays.contains(7)) {
            selectedOption = 2;
        } else if (selectedDays.size() == 2 && selectedDays.contains(1) && selectedDays.contains(7)) {
            selectedOption = 3;
        } else {
            selectedOption = 4;
        }
    }

    @Override
    public void onDaysConfirmed(List<Integer> days) {
        selectedDays.clear();
        selectedDays.addAll(days);
        updateOption();
        adapter.notifyDataSetChanged();
        // Forwards the picker's list rather than selectedDays; at this point both hold the same
        // sorted values.
        listener.onDaysSelected(days);
        dismiss();
    }

    @Override
    public void onDaysBack(List<Integer> days) {
        // Going back from the picker still keeps its edits, then reopens this dialog so the choice
        // can be confirmed with OK.
        selectedDays.clear();
        selectedDays.addAll(days);
        updateOption();
        adapter.notifyDataSetChanged();
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onItemClick(int position, String bean, View itemView) {
        // Presets 0 to 3 only rewrite selectedDays and the check mark; nothing reaches the
        // listener until OK is pressed.
        selectedOption = position;
        switch (position) {
            case 0:
                selectedDays.clear();
                break;
            case 1:
                selectedDays.clear();
                selectedDays.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
                break;
            case 2:
                selectedDays.clear();
                selectedDays.addAll(Arrays.asList(2, 3, 4, 5, 6));
                break;
            case 3:
                selectedDays.clear();
                selectedDays.addAll(Arrays.asList(1, 7));
                break;
            case 4:
                // The picker gets a copy of the current days. This dialog closes while the picker
                // is open and returns through onDaysConfirmed or onDaysBack.
                dayDialog.setSelectedDays(selectedDays);
                if (!dayDialog.isShowing()) {
                    dayDialog.show();
                }
                dismiss();
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    public interface RepeatListener {
        void onDaysSelected(List<Integer> days);
    }
}
