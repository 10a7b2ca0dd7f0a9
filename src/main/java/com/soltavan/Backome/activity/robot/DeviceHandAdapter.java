/*
 * Binds one ContactAndDeviceForRobot to each row of the robot detail screen's device list: a
 * rounded avatar, a nickname with a device-name fallback, and an authorization marker that only
 * admins see. Tapping a row opens DoorLockHandActivity for result 1235, passing the row and the
 * screen's robotInfo, and RobotDetailActivity handles that result in onActivityResult.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.List;

class DeviceHandAdapter extends BaseListAdapter<ContactAndDeviceForRobot> {

    /**
     * The owning screen. Its robotInfo is read on every bind and every click, so the admin check
     * and the robot passed on follow its current state.
     */
    final RobotDetailActivity activity;

    DeviceHandAdapter(RobotDetailActivity activity, Context context, List<ContactAndDeviceForRobot> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, View convertView, final ContactAndDeviceForRobot contactAndDeviceForRobot) {
        ImageView headView = (ImageView) findChildView(convertView, R.id.deviceHand_img_head);
        TextView nikeTv = (TextView) findChildView(convertView, R.id.deviceHand_txt_nike);
        TextView statusTv = (TextView) findChildView(convertView, R.id.deviceHand_txt_authed);
        View pointView = findChildView(convertView, R.id.deviceHand_view_point);
        // A null avatar clears the image so that a recycled row does not keep another row's
        // picture. The decoded bitmap is recycled after roundCircle's result has been set on the
        // view.
        if (contactAndDeviceForRobot.getAvatar() != null) {
            Bitmap bitmap = BitmapUtils.decodeBytes(contactAndDeviceForRobot.getAvatar());
            headView.setImageBitmap(BitmapUtils.roundCircle(bitmap));
            bitmap.recycle();
        } else {
            headView.setImageDrawable(null);
        }
        // A null or empty nickname falls back to the device name. A nickname that is set goes
        // through decodeUnicodeEscapes before it is shown.
        if (!TextUtils.isEmpty(contactAndDeviceForRobot.getmRobotCtrledDevNickName())) {
            nikeTv.setText(CommonUtils.decodeUnicodeEscapes(contactAndDeviceForRobot.getmRobotCtrledDevNickName()));
        } else {
            nikeTv.setText(contactAndDeviceForRobot.getmDevName());
        }
        if (RobotUtils.isAdmin(activity.robotInfo.getContact())) {
            // For admins, an authed value of 2 hides the status label and picks the first oval
            // color. Any other value shows the label and picks the second color. Non-admins never
            // see the label and get the plain divider color.
            statusTv.setVisibility(contactAndDeviceForRobot.getAuthed() == 2 ? View.GONE : View.VISIBLE);
            pointView.setBackgroundDrawable(CommonUtils.createOvalDrawable(contactAndDeviceForRobot.getAuthed() == 2 ? 0xB34CD964 : 0xB3F50000));
        } else {
            statusTv.setVisibility(View.GONE);
            pointView.setBackgroundResource(R.color.divider);
        }
        // The listener is replaced on every bind, so a recycled view always opens the item it now
        // shows, which is captured through the final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // DoorLockHandActivity receives the row under "intent_bean" and the robot under
                // "intent_bean2".
                bundle.putParcelable("intent_bean", contactAndDeviceForRobot);
                bundle.putParcelable("intent_bean2", activity.robotInfo);
                ActivityNavigator.startForResult(context, DoorLockHandActivity.class, bundle, 1235);
            }
        });
    }
}
