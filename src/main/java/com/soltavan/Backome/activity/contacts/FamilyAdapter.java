/*
 * Binds each pending family request to a list row: avatar, phone hint, JID-based name, time, and
 * the agree and refuse buttons. Each bind creates new listeners that hold this adapter. Those
 * listeners reach the owning activity's handler, facade and pendingJid through the activity field.
 */
package com.soltavan.Backome.activity.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.List;

/**
 * 家庭成员适配器
 */
class FamilyAdapter extends BaseListAdapter<DisplayNotifyMsg> {
    /**当前activity*/
    final NewFamilyActivity activity;

    FamilyAdapter(NewFamilyActivity activity, Context context, List list, int resId) {
        super(context, list, resId);
        this.activity = activity;
    }
    @Override
    public void bindView(int pos, View view, DisplayNotifyMsg msg) {
        ImageView head = (ImageView) findChildView(view,
                R.id.newFamily_head);
        TextView name = (TextView) findChildView(view,
                R.id.newFamily_name);
        TextView phone = (TextView) findChildView(view,
                R.id.newFamily_phone);
        TextView time = (TextView) findChildView(view,
                R.id.newFamily_time);
        //头像
        if (msg.getmAvatar() != null) {
            // The bitmap from decodeBytes is recycled right after the result of roundCircle is set
            // on the view.
            Bitmap bitmap = BitmapUtils.decodeBytes(msg.getmAvatar());
            head.setImageBitmap(BitmapUtils.roundCircle(bitmap));
            bitmap.recycle();
        } else {
            head.setImageResource(R.drawable.img_def_person);
        }
        //手机号
        if (msg.getmName() != null) {
            // The hint prefers the name and falls back to the JID. Either value goes through
            // normalizeNumber and then formatDisplayNumber.
            String number = RobotUtils.normalizeNumber(msg.getmName());
            phone.setText(activity.getString(
                    R.string.newFamily_add_hint,
                    RobotUtils.formatDisplayNumber(number)));
        } else {
            String number = RobotUtils.normalizeNumber(msg.getmJid());
            phone.setText(activity.getString(
                    R.string.newFamily_add_hint,
                    RobotUtils.formatDisplayNumber(number)));
        }
        // The name line always shows the JID, formatted but not normalized, whichever branch the
        // hint took.
        name.setText(RobotUtils.formatDisplayNumber(msg.getmJid()));
        //时间
        if (msg.getmTime() != null) {
            // When the time is null, the text view is left as it is.
            time.setText(msg.getmTime());
        }
        //拒绝
        setChildClickListener(view, R.id.newFamily_refuse,
                new RefuseClickListener(this, msg));
        //同意
        setChildClickListener(view, R.id.newFamily_agree,
                new AgreeClickListener(this, msg));
    }


}
