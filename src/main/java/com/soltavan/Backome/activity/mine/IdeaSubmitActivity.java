/*
 * Shows a feedback form with a text box and an email field. A text watcher keeps three things in
 * step with the feedback text: a remaining-character counter, the enabled state of the title bar's
 * submit button, and a clear icon. The submit button finishes the screen with an OK result.
 */
package com.soltavan.Backome.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;

/**
 * 意见反馈
 */
public class IdeaSubmitActivity extends BaseActivity {

	private EditText ideaEdit;
	private EditText emailEdit;
	private TextView numberText;
	private ImageView clearImage;

	@Override
	protected int getContentViewId() {
		return R.layout.a_idea_submit;
	}

	@Override
	protected void findViews() {
		ideaEdit = (EditText) findViewById(R.id.ideaSubmit_edit);
		emailEdit = (EditText) findViewById(R.id.ideaSubmit_edit_email);
		numberText = (TextView) findViewById(R.id.ideaSubmit_txt_num);
		clearImage = (ImageView) findViewById(R.id.ideaSubmit_img_del);
	}

	@Override
	protected void init() {
		titleView.setBackBtn(getString(R.string.back));
		titleView.setTitle(R.string.title_ideaSubmit);
		titleView.setRightText(getString(R.string.idea_submit), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitIdea();
			}
		});

		// Both fields are registered in the base class's edits list.
		edits.add(ideaEdit);
		edits.add(emailEdit);

		// Runs once here so the counter, button and clear icon match the initial text before any
		// typing.
		updateCount();
	}

	@Override
	protected void setListener() {
		ideaEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateCount();
			}
		});

		clearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, so updateCount then disables submit
				// and hides this icon.
				ideaEdit.setText("");
			}
		});
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	/**
	 * Counts down from 400, so with 12 characters typed the counter shows 388. Submit is enabled
	 * and the clear icon shown only while the text is non-empty.
	 */
	private void updateCount() {
		int current = ideaEdit.getText().length();
		numberText.setText(String.valueOf(400 - current));
		titleView.setRightBtnEnable(current != 0);
		clearImage.setVisibility(current == 0 ? View.GONE : View.VISIBLE);
	}

	private void submitIdea() {
		setResult(RESULT_OK);
		finish();
	}
}
