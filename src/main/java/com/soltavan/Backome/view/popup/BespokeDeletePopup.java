/*
 * Popup with a single delete action for a list row. The caller stores the row index with
 * setPosition before showing the popup. A click on the delete text passes that index to the
 * OnDeleteListener and then closes the popup.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltavan.Backome.R;

/**
 * 删除的popupwindow
 */
public class BespokeDeletePopup extends PopupWindow{
	private Context context;
	private TextView deleteText;
	private OnDeleteListener listener;
	private int position;

	/**
	 * Must be set before each show; the stored value is what onDelete receives, and it is 0 if
	 * never set.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	
	public void initPopup(Context context, final OnDeleteListener listener) {
		// Only the first call inflates the view and wires the click handler; later listeners are
		// ignored.
		if(this.context == null) {
			this.context = context;
			this.listener = listener;
			
			View view = View.inflate(context, R.layout.ppw_bespoke_del, null); 
			
			setContentView(view);
			
			//删除
			deleteText = (TextView) getContentView().findViewById(R.id.bespoke_ppw_del);
			deleteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads position at click time, so a setPosition made after initPopup is still
					// honoured.
					listener.onDelete(position);
					dismiss();
				}
			});
			
			//设置弹窗属性
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans)));
		}
		
	}
	

	/**
	 * Implemented by the caller to remove the item at the given index.
	 */
	public interface OnDeleteListener {
		void onDelete(int position);
	}
}
