/*
 * Bottom sheet with a cyclic wheel of strings loaded from an array resource, which reports each
 * selected string and its index to the caller's listener. The title, start time, switch and cancel
 * texts and the loading indicator are only exposed through getters, so the caller fills them in
 * and wires their clicks. setItems swaps the wheel's contents after construction.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.view.IndicatorView;
import adapter.ArrayWheelAdapter;
import listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocketCountDownDialog extends Dialog {

    /**
     * One list shared by the wheel adapter and the selection callback, so the callback always
     * indexes the contents currently shown.
     */
    private ArrayList<String> items = new ArrayList<>();

    private WheelView wheelView;
    private TextView startTimeText;
    private TextView switchText;
    private TextView cancelText;
    private TextView titleText;
    private final OnItemSelectedListener listener;
    private com.soltavan.Backome.view.IndicatorView loadingView;

    public SocketCountDownDialog(Context context, OnItemSelectedListener listener, @ArrayRes int itemsResId) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(itemsResId));
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView(@ArrayRes int itemsResId) {
        @SuppressLint({"InflateParams"}) View contentView = View.inflate(getContext(), R.layout.dialog_socket_count_down, null);
        wheelView = contentView.findViewById(R.id.bespoke_wheel_HH);
        startTimeText = contentView.findViewById(R.id.start_time);
        switchText = contentView.findViewById(R.id.open_or_close_socket);
        cancelText = contentView.findViewById(R.id.cancel_down_count);
        loadingView = contentView.findViewById(R.id.loading_iv);
        titleText = contentView.findViewById(R.id.count_down_dialog_title);
        // Arrays.asList gives a fixed-size view of the resource array. Its entries are copied into
        // the mutable items list so that setItems can clear and refill it.
        List<String> itemsHH = Arrays.asList(getContext().getResources().getStringArray(itemsResId));
        items.addAll(itemsHH);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setTextSize(20.0F);
        // Cyclic, so scrolling past the last entry wraps to the first.
        wheelView.setCyclic(true);
        wheelView.setCurrentItem(0);
        wheelView.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(View parent, int position) {
                // Positions at or beyond the list size are ignored, and a null listener receives
                // nothing.
                if (listener != null && position < items.size()) {
                   listener.onItemSelected(items.get(position), position);
                }
            }
        });
        return contentView;
    }


    public TextView getCancelText() {
        return cancelText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public IndicatorView getLoadingView() {
        return loadingView;
    }

    public TextView getSwitchText() {
        return switchText;
    }

    public TextView getStartTimeText() {
        return startTimeText;
    }

    /**
     * Clears and refills the same list the callback reads, then installs a fresh adapter so the
     * wheel shows the new contents. current is an index into newItems.
     */
    public void setItems(List<String> newItems, int current) {
        items.clear();
        items.addAll(newItems);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setCurrentItem(current);
    }
    public interface OnItemSelectedListener {
        void onItemSelected(String item, int i);
    }

}
