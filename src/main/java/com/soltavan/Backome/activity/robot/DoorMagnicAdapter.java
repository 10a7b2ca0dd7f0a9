/*
 * Fills the same row layout as DeviceHandAdapter, but for AWS door-magnet entries taken from the
 * cloud query result. Authorization here is a boolean, and a row without a nickname shows its
 * numeric id. Only admins see the authorization marker. A tap opens DoorLockHandActivity for
 * result 1235, and RobotDetailActivity then replaces or drops the matching entry in its list.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.List;

class DoorMagnicAdapter extends BaseListAdapter<ResultQureyThingDoorMagnic.DoorMagnicsBean> {

    /**
     * Owning screen, read at bind and click time for the admin check and the robot to pass on.
     */
    final RobotDetailActivity activity;

    DoorMagnicAdapter(RobotDetailActivity activity, Context context, List<ResultQureyThingDoorMagnic.DoorMagnicsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, View convertView, final ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicsBean) {
        ImageView headView = (ImageView) findChildView(convertView, R.id.deviceHand_img_head);
        TextView nikeTv = (TextView) findChildView(convertView, R.id.deviceHand_txt_nike);
        TextView statusTv = (TextView) findChildView(convertView, R.id.deviceHand_txt_authed);
        View pointView = findChildView(convertView, R.id.deviceHand_view_point);
        // A null or empty nickname falls back to the id as text, so id 12 shows "12". A nickname
        // that is set is passed through decodeUnicodeEscapes.
        if (!TextUtils.isEmpty(doorMagnicsBean.getDoorMagnic_Nick_Name())) {
            nikeTv.setText(CommonUtils.decodeUnicodeEscapes(doorMagnicsBean.getDoorMagnic_Nick_Name()));
        } else {
            nikeTv.setText(String.valueOf(doorMagnicsBean.getDoorMagnic_Id()));
        }
        if (RobotUtils.isAdmin(activity.robotInfo.getContact())) {
            // For admins, an authorized entry hides the status label and takes the first oval
            // color, and an unauthorized one shows the label with the second color. Non-admins get
            // no label and the divider color.
            statusTv.setVisibility(doorMagnicsBean.isDoorMagnic_Authed() ? View.GONE : View.VISIBLE);
            pointView.setBackgroundDrawable(CommonUtils.createOvalDrawable(doorMagnicsBean.isDoorMagnic_Authed() ? 0xB34CD964 : 0xB3F50000));
        } else {
            statusTv.setVisibility(View.GONE);
            pointView.setBackgroundResource(R.color.divider);
        }
        // Rebound on every bind, so a recycled row opens the entry it currently displays.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The entry goes under a different key than DeviceHandAdapter uses. The returned
                // entry is read back in RobotDetailActivity under "intent_bean".
                bundle.putParcelable("intent_bent_aws_door_magnic", doorMagnicsBean);
                bundle.putParcelable("intent_bean2", activity.robotInfo);
                ActivityNavigator.startForResult(context, DoorLockHandActivity.class, bundle, 1235);
            }
        });
    }
}
