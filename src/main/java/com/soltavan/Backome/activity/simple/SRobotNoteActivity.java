/*
 * Edits a robot's display name, saving it through CloudApi before updating any local copy. init
 * fills the field from RobotUtils.getDisplayName and wires the title's save button to saveNote.
 * saveNote rejects an empty name and otherwise calls updateThingNickname with the robot's thing
 * name. On success it updates the stored nickname on BackgroundExecutor, posts an EventBean with
 * code 2101 on EventBus carrying the JID and the new name, and closes the screen. On failure it
 * only shows a toast.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class SRobotNoteActivity extends BaseActivity {

	private EditText etName;

	private RobotInfo mRobot;

	@Override
	protected void findViews() {
		etName = (EditText) findViewById(R.id.robotNote_edit_name);
	}

	@Override
	protected void init() {
		Intent callIntent = getIntent();
		if (callIntent == null || callIntent.getExtras() == null) {
			finishNoAnim();
		} else {
			mRobot = callIntent.getExtras().getParcelable("intent_bean");
			etName.setText(RobotUtils.getDisplayName(mRobot));
		}

		titleView.setBackBtn(getString(R.string.back));
		titleView.setTitle(R.string.title_robotNote);
		titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveNote();
			}
		});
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

	@Override
	protected int getContentViewId() {
		return R.layout.a_robot_note;
	}

	private void saveNote() {
		final String nickname = etName.getText().toString();
		// Only a zero-length name is rejected. The text is not trimmed, so a name made only of
		// spaces is accepted.
		if (nickname.length() == 0) {
			ToastUtils.showResToast(context, R.string.toast_nick_null);
		} else {
			new CloudApi().updateThingNickname(nickname, mRobot.getThing_Name(), new ResponseCallback() {
				@Override
				public void onResponse(BaseResponse baseResponse) {
					if (baseResponse.success()) {
						ToastUtils.showResToast(context, R.string.toast_set_success);
						// The database write runs on BackgroundExecutor, so finish() below may run
						// before the write completes.
						BackgroundExecutor.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								DatabaseManager.getInstance(context).getSwitchDao()
										.updateNickname(mRobot.getContact().getJID(),
												nickname);
							}
						});
						Bundle bundle = new Bundle();
						// The JID goes under intent_str and the new name under intent_str2, so
						// receivers of code 2101 must read those keys.
						bundle.putString("intent_str", mRobot.getContact().getJID());
						bundle.putString("intent_str2", nickname);
						EventBus.getDefault().post(new EventBean(2101, bundle));
						finish();
					} else {
						// The screen stays open with the typed name, so saving can be tried again.
						ToastUtils.showResToast(context, R.string.toast_set_failed);
					}
				}
			});
		}
	}

}
