/*
 * Lets the user edit their nickname and saves it to the cloud. The current name arrives in the
 * launching intent and prefills the field. Tapping save shows a loading dialog and sends the
 * field's text through CloudApi. On success the new name goes back to the caller under nick_name
 * and the screen finishes.
 */
package com.soltavan.Backome.activity.mine;

import android.content.Intent;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.AutoCompleteEditText;

public class EditNameActivity extends BaseActivity {
	/**
	 * Name passed in by the caller. It is null when there are no extras or no intent_str entry.
	 */
	private String initialName;

	private AutoCompleteEditText nameEdit;

	@Override
	protected int getContentViewId() {
		return R.layout.a_edit_name;
	}

	@Override
	protected void findViews() {
		nameEdit = (AutoCompleteEditText) findViewById(R.id.editName_edit_name);
	}

	@Override
	protected void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			initialName = getIntent().getExtras().getString("intent_str");
		}
		titleView.setTitle(R.string.title_editName);
		titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the request starts and dismissed in the response
				// callback.
				LoadingDialogHelper.showLoadingText(context, getString(R.string.process_hand), true);
				saveName();
			}
		});
		titleView.setBackBtn(R.string.back);

		fillName();
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	private void saveName() {
		String name = nameEdit.getText().toString();
		CloudApi cloudApi = new CloudApi();
		cloudApi.updateUserNickname(name, new ResponseCallback() {
			@Override
			public void onResponse(BaseResponse response) {
				LoadingDialogHelper.dismissLoadingDialog();
				// On failure the screen stays open with the typed text, so the user can try again
				// after the toast.
				if (response.success()) {
					Intent intent = new Intent();
					intent.putExtra("nick_name", nameEdit.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					LoadingDialogHelper.dismissLoadingDialog();
					ToastUtils.showResToast(context, R.string.toast_set_nick_name_failed);
				}
			}
		});
	}

	private void fillName() {
		// Without an initial name the field keeps its layout default.
		if (initialName == null) {
			return;
		}
		nameEdit.setText(initialName);
	}
}
