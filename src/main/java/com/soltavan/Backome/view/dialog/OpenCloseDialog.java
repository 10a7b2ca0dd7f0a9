/*
 * Two-row chooser that maps a list selection to an OPEN or CLOSE state. selectedIndex marks the
 * checked row. Both setState and row taps change it and refresh the adapter, so bindView redraws
 * the check icons. The OK button reports the state through StateListener and closes the dialog;
 * back presses and outside touches do not close it.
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

import java.util.Arrays;
import java.util.List;

public class OpenCloseDialog extends Dialog implements BaseListAdapter.OnItemClickListener<String> {
    private final BaseListAdapter<String> adapter;
    private final StateListener listener;
    /**
     * Row 0 is the open entry and row 1 the off entry. The default of 0 means a fresh dialog shows
     * OPEN checked.
     */
    private int selectedIndex = 0;

    public OpenCloseDialog(Context context, StateListener listener) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        List<String> data = Arrays.asList(context.getString(R.string.open), context.getString(R.string.bespoke_off));
        this.adapter = new BaseListAdapter<String>(context, data, R.layout.item_dialog_bespoke, this) {
            @Override
            public void bindView(int position, View itemView, String bean) {
                setText(itemView, R.id.bespoke_txt_select, bean);
                setVisibility(itemView, R.id.bespoke_img_select,
                        position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            }
        };
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

    private SwitchState toState(int index) {
        // Any index other than 0 yields CLOSE, matching the second row's off label.
        return index == 0 ? SwitchState.OPEN : SwitchState.CLOSE;
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bespoke_repeat, null);
        ListView listView = (ListView) contentView.findViewById(R.id.bespoke_listView);
        contentView.findViewById(R.id.bespoke_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchState state = toState(selectedIndex);
                listener.onStateSelected(state);
                dismiss();
            }
        });
        listView.setAdapter(adapter);
        return contentView;
    }

    public void setState(SwitchState state) {
        // Any value other than CLOSE, including OPEN and null, selects row 0.
        if (state == SwitchState.CLOSE) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, String bean, View itemView) {
        // A tap only moves the check mark; nothing is reported until OK is pressed.
        selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

    public enum SwitchState {
        OPEN, CLOSE
    }

    public interface StateListener {
        void onStateSelected(SwitchState state);
    }
}
