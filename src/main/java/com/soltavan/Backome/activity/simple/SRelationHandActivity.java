/*
 * Lists the other accounts a robot is shared with in a grid and lets the user add or remove
 * shares. init builds the adapter over dataList. For robots where getIsAwsRobot is true, it also
 * shows a loading dialog and calls loadShareUsers, which fetches the share list by thing name,
 * drops the logged-in account, and refreshes the grid and empty view. The title's add button opens
 * ShareDeviceActivity with request code 1000, and a RESULT_OK return reloads the list. The
 * adapter's delete callback removes a share and reloads the list on success.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.RelationHandAdapter2;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.ShareList;
import com.soltavan.Backome.model.lambda.ShareListDTO;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SRelationHandActivity extends BaseActivity implements RelationHandAdapter2.DeleteCallback {

	private RobotInfo mRobot;

	private GridView gvRelation;

	private View emptyGroup;

	private RelationHandAdapter2 adapter;

	/**
	 * The same list instance is passed to the adapter in init and is refilled in place by
	 * loadShareUsers, never replaced.
	 */
	private ArrayList<String> dataList = new ArrayList<>();

	@Override
	protected void findViews() {
		gvRelation = (GridView) findViewById(R.id.relation_gv);
		emptyGroup = findViewById(R.id.empty_group);
	}

	@Override
	protected void init() {
		Intent callIntent = getIntent();
		if (callIntent == null || callIntent.getExtras() == null) {
			finishNoAnim();
		} else {
			mRobot = callIntent.getExtras().getParcelable("intent_bean");
		}

		titleView.setBackBtn(getString(R.string.back));
		titleView.setTitle(R.string.title_relationHand);
		adapter = new RelationHandAdapter2(context, dataList, mRobot, this);
		gvRelation.setAdapter(adapter);

		// Only robots whose getIsAwsRobot is true load shares. For any other robot the grid stays
		// empty, and the empty view keeps its layout visibility.
		if (mRobot.getIsAwsRobot()) {
			LoadingDialogHelper.showLoadingById(context, R.string.process_loading, false);
			loadShareUsers(mRobot);
		}
	}

	@Override
	protected void setListener() {
		titleView.setRightText(getString(R.string.add), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("intent_robot_bean", mRobot);
				// Request code 1000 must match the check in onActivityResult, or the list will not
				// reload on return.
				startActivityForResult(new Intent(context,
						ShareDeviceActivity.class).putExtras(mBundle), 1000);
				// 动画效果
				overridePendingTransition(R.anim.slide_top, R.anim.slide_no);
			}
		});
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	@Override
	protected int getContentViewId() {
		return R.layout.a_relation_hand;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for this request code, a RESULT_OK result and a robot whose getIsAwsRobot
		// is true. A cancelled share screen leaves the list as it was.
		if (requestCode == 1000 && resultCode == RESULT_OK && mRobot.getIsAwsRobot()) {
			LoadingDialogHelper.showLoadingById(context, R.string.process_loading, false);
			loadShareUsers(mRobot);
		}
	}

	// 加载关联用户列表
	private void loadShareUsers(RobotInfo robotInfo) {
		new CloudApi().getThingShare(robotInfo.getThing_Name(), new ResponseCallback() {
			@Override
			public void onResponse(BaseResponse baseResponse) {
				// The loading dialog closes as soon as any response arrives, for success and
				// failure alike.
				LoadingDialogHelper.dismissLoadingDialog();
				if (baseResponse.success()) {
					// The data comes back as a generic object, so it is serialized to JSON and
					// parsed again as ShareList to get typed fields.
					ShareList shareList = GsonProvider.getGson().fromJson(
							GsonProvider.getGson().toJson(baseResponse.getData()),
							com.soltavan.Backome.model.lambda.ShareList.class);

					List<ShareListDTO> users = shareList.getUser_list();

					// The list is cleared only on success, so a failed reload keeps the previous
					// entries.
					dataList.clear();
					String loginName = PlaceUtils.getLoginName();
					for (int i = 0; i < users.size(); i++) {
						String account = users.get(i).getUser_account();
						// The login name is compared case-insensitively and left out. For example,
						// accounts [userA, userB] with login USERA keep only userB.
						if (!account.equalsIgnoreCase(loginName)) {
							dataList.add(account);
						}
					}

					refreshList();
				} else {
					LoadingDialogHelper.dismissLoadingDialog();
					ToastUtils.showObjectToast(context, getResources().getString(R.string.request_error));
				}
			}
		});
	}

	private void refreshList() {
		if (dataList != null) {
			adapter.notifyDataSetChanged();
			// The empty view shows when no other account remains, for example when the robot is
			// shared only with the current user.
			emptyGroup.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
			LoadingDialogHelper.dismissLoadingDialog();
		}
	}

	@Override
	public void onDelete(String account) {
		LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
		new CloudApi().deleteThingShare(account, mRobot.getThing_Name(), new ResponseCallback() {
			@Override
			public void onResponse(BaseResponse baseResponse) {
				if (baseResponse.success()) {
					// On success the list is fetched again instead of being edited locally, and
					// loadShareUsers closes the loading dialog when that response arrives.
					loadShareUsers(mRobot);
				} else {
					// On failure the list is left unchanged, and a one-button dialog with the
					// delete-failed title is shown.
					LoadingDialogHelper.dismissLoadingDialog();
					final CustomDialog dialog = new CustomDialog(context);
					dialog.setTitleText(SRelationHandActivity.this
							.getString(R.string.robotDelFamily_del_no))
							.setSingleButtonDismiss().show();
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A down event outside the adapter's open button, which closes it, is consumed here,
		// unless it is on titleView. Other events still go to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			boolean isTouchTitle = CommonUtils.isTouchInsideViews(event, titleView);
			if (!isTouchTitle && adapter.handleTouch(event)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
