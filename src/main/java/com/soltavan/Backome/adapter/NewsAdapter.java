/*
 * Fills a sectioned, swipeable list of notification messages. Rows of type 1 are date headers that
 * the pinned-section list keeps at the top, and all other rows show a message card. getView reuses
 * one holder per row view, resets the card's optional parts, then picks icon, text and hints from
 * the message's text type and content type. Taps and the detail icon are reported through
 * OnNewsActionListener with the row position.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControlledDeviceStatus;
import com.soltavan.Backome.enums.NotifyMsgType;
import com.soltavan.Backome.enums.UpdateStatus;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.PinnedSectionListView;
import com.soltavan.Backome.view.swipemenulistview.BaseSwipeListAdapter;
import com.soltavan.Backome.xmpp.util.RobotNotifyUtils;

import java.util.List;

/**
 * 消息列表的适配器
 */
public class NewsAdapter extends BaseSwipeListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Backing list, held as passed rather than copied, so rows reflect the caller's list.
     */
    private List<NotifyMessage> messages;
    private Context context;
    private OnNewsActionListener listener;

    @Override
    public Object getItem(int arg0) {
        // Rows are read from messages by position. This adapter returns no item object and the
        // same id for every row.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public NewsAdapter(Context cxt, List<NotifyMessage> msgs, OnNewsActionListener listener) {
        this.messages = msgs;
        this.context = cxt;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // The holder's constructor stores itself as the view's tag, so nothing needs to be kept
        // here, and recycled views already carry their holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            new NewsViewHolder(view);
        }
        final NewsViewHolder holder = (NewsViewHolder) view.getTag();
        final NotifyMessage msg = messages.get(position);

        // 类型 1 为分组标题行
        holder.titleLayout.setVisibility(msg.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.itemLayout.setVisibility(msg.getType() == 1 ? View.GONE : View.VISIBLE);

        // The date fills both the header title and the card's time, so one row view can serve as
        // either kind.
        final String date = msg.getDate();
        holder.titleText.setText(date);
        holder.timeText.setText(date);
        if (msg.getType() != 1) {
            holder.nameText.setText(RobotUtils.getNotifyName(msg));
            holder.messageText.setText(msg.getText());
            // Optional parts are reset on each bind because row views are recycled. Each case
            // below turns on only what it needs.
            holder.hintText.setVisibility(View.GONE);
            holder.detailButton.setVisibility(View.INVISIBLE);
            holder.headInImage.setVisibility(View.INVISIBLE);
            // Only text types from 1 up to one below NOTIFY_MSG_TYPE_LAST's ordinal map to an enum
            // constant by ordinal. 0, negative values and larger values keep the idle type and
            // reach the default case.
            NotifyMsgType notifyType = NotifyMsgType.NOTIFY_MSG_TYPE_IDEL;
            if (msg.getTextType() > 0 && msg.getTextType() < NotifyMsgType.NOTIFY_MSG_TYPE_LAST.ordinal()) {
                notifyType = NotifyMsgType.values()[msg.getTextType()];
            }
            hideAllChannelViews(holder);

            switch (notifyType) {
                case NOTIFY_MSG_TYPE_LOW_POWER: // 电量低了
                    holder.headImage.setImageResource(R.drawable.img_low_power);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    // Warn category 1, derived from the content type, adds a hint under the
                    // low-power card.
                    if (RobotUtils.getWarnCategory(msg.getContentType()) == 1) {
                        holder.hintText.setText(R.string.reason_hint13);
                        holder.hintText.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOTIFY_MSG_TYPE_SOCK_STATUS_CHANGE: // 插座监控

                    // A plain text of "on" shows the open icon and the switch-state string with
                    // the open label. Any other non-null text shows the closed label.
                    if (msg.getText() != null) {
                        boolean on = msg.getText().equals("on");
                        holder.headImage.setImageResource(on ? R.drawable.sock_open : R.drawable.sock_off);
                        holder.messageText.setText(on ? (String.format(context.getResources().getString(R.string.switch_state),
                                context.getResources().getString(R.string.sock_open)))
                                : (String.format(context.getResources().getString(R.string.switch_state),
                                context.getResources().getString(R.string.close))));
                    }

                    if (msg.getChinal_1() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.messageText.setText(msg.getChinal_1());
                    }
                    if (msg.getChinal_2() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText2.setText(msg.getChinal_2());
                        holder.msgText2.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_3() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText3.setText(msg.getChinal_3());
                        holder.msgText3.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_4() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText4.setText(msg.getChinal_4());
                        holder.msgText4.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_5() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText5.setText(msg.getChinal_5());
                        holder.msgText5.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_6() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText6.setText(msg.getChinal_6());
                        holder.msgText6.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_7() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText7.setText(msg.getChinal_7());
                        holder.msgText7.setVisibility(View.VISIBLE);
                    }
                    if (msg.getChinal_8() != null) {
                        holder.headImage.setImageResource(R.drawable.sock_open_off);
                        holder.msgText8.setText(msg.getChinal_8());
                        holder.msgText8.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOTIFY_MSG_TYPE_UPDATE_AUTHORIZE: // 更新消息
                    holder.headImage.setImageResource(R.drawable.img_contacts_robot_online);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    break;
                case NOTIFY_MSG_TYPE_ROBOT_MALFUNCTION_NOTIFY: //机器故障
                    holder.headImage.setImageResource(R.drawable.img_robot_error);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    // The warn category chooses the hint. 0 shows a fixed reason and hides the
                    // detail icon again. 2 joins two reasons as a numbered list. 3 and 4 take text
                    // from getCollisionOrGroundText, given the content type and reason_hint11. Any
                    // other value shows no hint.
                    int flag = RobotUtils.getWarnCategory(msg.getContentType());
                    if (0 == flag) {
                        holder.hintText.setText(R.string.reason_hint11);
                        holder.hintText.setVisibility(View.VISIBLE);
                        holder.detailButton.setVisibility(View.INVISIBLE);
                    } else if (2 == flag) {
                        String reasonString1 = context.getString(R.string.reason_hint12);
                        String reasonString2 = context.getString(R.string.reason_hint14);
                        // E.g. with reasons A and B this gives "1.A" and "2.B" on two lines.
                        String reasonString = "1." + reasonString1 + "\n" + "2." + reasonString2;
                        holder.hintText.setText(reasonString);
                        holder.hintText.setVisibility(View.VISIBLE);
                    } else if (3 == flag) {
                        holder.hintText.setText(RobotNotifyUtils.getCollisionOrGroundText(msg.getContentType(),
                                context.getString(R.string.reason_hint11)));
                        holder.hintText.setVisibility(View.VISIBLE);
                    } else if (4 == flag) {
                        holder.hintText.setText(RobotNotifyUtils.getCollisionOrGroundText(msg.getContentType(),
                                context.getString(R.string.reason_hint11)));
                        holder.hintText.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOTIFY_MSG_TYPE_DOORMAGNIC_NOTIFY: //门吸监控消息
                    int status = msg.getContentType();
                    // Only the detached status counts as open; every other content type shows the
                    // attached icon.
                    boolean isOpen = (status == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_DETACHED.ordinal());
                    holder.headImage.setImageResource(isOpen ? R.drawable.img_door_detached : R.drawable.img_door_attached);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    break;
                case NOTIFY_MSG_TYPE_MISSED_CALL: //未接来电
                    // Missed calls show the inner head image and the caller's avatar, with the
                    // default person image as fallback.
                    holder.headInImage.setVisibility(View.VISIBLE);
                    setAvatar(msg, holder, R.drawable.img_def_person);
                    holder.detailButton.setVisibility(View.VISIBLE);
                    break;
                case NOTIFY_MSG_TYPE_ADMIN_CHANGE: // 管理权限变更
                    holder.headImage.setImageResource(R.drawable.img_admin_changer);
                    break;
                case NOTIFY_MSG_CLASS_UPGRADE_STATUS:  // 升级状态
                    holder.headImage.setImageResource(R.drawable.img_contacts_robot_online);
                    int upgradeStatus = msg.getContentType();
                    // Only the failed-upgrade status appends six reasons, one per line, under the
                    // message text and shows the detail icon. Other statuses keep the plain text.
                    if (UpdateStatus.UPDATE_STATUS_FAIL.ordinal() == upgradeStatus) {
                        String reasonString1 = context.getString(R.string.verison_update_error1);
                        String reasonString2 = context.getString(R.string.verison_update_error2);
                        String reasonString3 = context.getString(R.string.verison_update_error3);
                        String reasonString4 = context.getString(R.string.verison_update_error4);
                        String reasonString5 = context.getString(R.string.verison_update_error5);
                        String reasonString6 = context.getString(R.string.verison_update_error6);
                        String reasonString = reasonString1 + "\n" + reasonString2 + "\n"
                                + reasonString3 + "\n" + reasonString4 + "\n" + reasonString5 + "\n" + reasonString6;

                        holder.messageText.setText(msg.getText() + "\n" + reasonString);
                        holder.detailButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOTIFY_MSG_TYPE_LAMP_STATUS_CHANGE: //监控消息，开灯关灯
                    // Same on/off display as the socket case, decided by whether the text equals
                    // "on".
                    boolean on = msg.getText().equals("on");
                    holder.headImage.setImageResource(on ? R.drawable.sock_open : R.drawable.sock_off);
                    holder.messageText.setText(on ?
                            (String.format(context.getResources().getString(R.string.switch_state), context.getResources().getString(R.string.sock_open)))
                            : (String.format(context.getResources().getString(R.string.switch_state),
                            context.getResources().getString(R.string.close))));
                    break;
                default:
                    // Types without a case, including the idle fallback, get the generic robot
                    // icon.
                    holder.headImage.setImageResource(R.drawable.img_contacts_robot_online);
            }
        }

        // Reports a tap when the finger lifts and returns true for every touch event. The click
        // listener below reports the same position.
        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    listener.onItemClick(position);
                }

                return true;
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // The detail icon passes itself to the listener along with the position.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemIconClick(position, holder.detailButton);
            }
        });

        // The divider is hidden on the row just before a header, so a section ends without a line,
        // and the last row always keeps it. E.g. for rows card, card, header, row 1 hides its line
        // and row 0 shows it.
        if (position < messages.size() - 1 && messages.get(position + 1).getType() == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public interface OnNewsActionListener {
        void onItemClick(int position);

        void onItemIconClick(int position, ImageView iv);
    }

    @Override
    public boolean isItemSelectable(int index, int position) {
        // Header rows (type 1) are both the selectable and the pinned ones; index is not
        // consulted.
        return messages.get(position).getType() == 1;
    }

    @Override
    public boolean isItemPinned(int position) {
        return messages.get(position).getType() == 1;
    }

    private void hideAllChannelViews(NewsViewHolder holder) {
        holder.msgText2.setVisibility(View.GONE);
        holder.msgText3.setVisibility(View.GONE);
        holder.msgText4.setVisibility(View.GONE);
        holder.msgText5.setVisibility(View.GONE);
        holder.msgText6.setVisibility(View.GONE);
        holder.msgText7.setVisibility(View.GONE);
        holder.msgText8.setVisibility(View.GONE);
    }

    /**
     * Decodes the message's avatar bytes and shows the roundCircle result. With no bytes, or if
     * decoding yields null, the given default drawable is used. The decoded bitmap is recycled
     * right after the rounded result is set.
     */
    private void setAvatar(NotifyMessage message, NewsViewHolder holder, @DrawableRes int defaultRes) {
        if (message.getmUserAvatar() != null) {
            Bitmap bitmap = BitmapUtils.decodeBytes(message.getmUserAvatar());
            if (bitmap != null) {
                holder.headImage.setImageBitmap(BitmapUtils.roundCircle(bitmap));
                bitmap.recycle();
            } else {
                holder.headImage.setImageResource(defaultRes);
            }
        } else {
            holder.headImage.setImageResource(defaultRes);
        }
    }

    /**
     * Holds a row's views, looked up once per inflated view and stored as that view's tag.
     */
    private class NewsViewHolder {
        RelativeLayout titleLayout;
        TextView titleText;
        ImageView deleteButton;
        ImageView detailButton;
        ImageView headImage;
        ImageView headInImage;
        TextView nameText;
        TextView messageText;
        TextView hintText;
        TextView timeText;
        View itemLayout;
        View lineView;
        /**
         * Extra lines for socket channels 2 to 8; channel 1 uses messageText.
         */
        TextView msgText2, msgText3, msgText4, msgText5, msgText6, msgText7, msgText8;

        public NewsViewHolder(View v) {
            titleLayout = (RelativeLayout) v.findViewById(R.id.news_rl_title);
            titleText = (TextView) v.findViewById(R.id.news_txt_title);
            deleteButton = (ImageView) v.findViewById(R.id.news_img_title_del);
            detailButton = (ImageView) v.findViewById(R.id.news_img_detail);
            headImage = (ImageView) v.findViewById(R.id.news_img_head);
            headInImage = (ImageView) v.findViewById(R.id.news_img_head_in);
            nameText = (TextView) v.findViewById(R.id.news_txt_name);
            messageText = (TextView) v.findViewById(R.id.news_txt_msg);
            hintText = (TextView) v.findViewById(R.id.news_txt_hint);
            timeText = (TextView) v.findViewById(R.id.news_txt_time);
            itemLayout = v.findViewById(R.id.news_ll_item);
            lineView = v.findViewById(R.id.news_view_line);
            msgText2 = (TextView) v.findViewById(R.id.news_txt_msg_2);
            msgText3 = (TextView) v.findViewById(R.id.news_txt_msg_3);
            msgText4 = (TextView) v.findViewById(R.id.news_txt_msg_4);
            msgText5 = (TextView) v.findViewById(R.id.news_txt_msg_5);
            msgText6 = (TextView) v.findViewById(R.id.news_txt_msg_6);
            msgText7 = (TextView) v.findViewById(R.id.news_txt_msg_7);
            msgText8 = (TextView) v.findViewById(R.id.news_txt_msg_8);
            // Tagging the view is what lets getView find this holder on recycled views.
            v.setTag(this);
        }
    }

}
