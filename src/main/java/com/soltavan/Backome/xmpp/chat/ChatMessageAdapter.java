/*
 * Renders a chat conversation as list rows, one per ChatMessage in the list passed in. getView
 * picks the side, margins, bubble background and text colour from the message status. It then
 * shows either text with clickable web links or a local image file, chosen by the value derived
 * from getFrom, along with error, indicator and timestamp views. Long clicks on text and clicks on
 * the error icon go to the MessageActionListener with action codes 2 and 1. formatTime turns
 * timestamps into relative labels using one calendar and two formatters held by the adapter.
 */
package com.soltavan.Backome.xmpp.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.TextLinks;
import com.soltavan.Backome.view.IndicatorView;
import listener.MessageActionListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and not copied; getCount and getView read it directly, so changes to the
	 * list need notifyDataSetChanged before the list view reflects them.
	 */
	private ArrayList<ChatMessage> messages;
	private LayoutInflater inflater;
	private int smallSideMargin;
	private int largeSideMargin;
	private MessageActionListener<ChatMessage> actionListener;
	private String[] dayNames;
	private final int selectedPosition = -1, initialOffset = 0;
	private String separator;
	private DisplayImageOptions imageOptions;
	/**
	 * Reused by every formatTime call and reset with setTimeInMillis each time, so its state
	 * between calls carries no meaning.
	 */
	private final GregorianCalendar calendar = new GregorianCalendar();
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private int maxBubbleWidth;
	// maps GregorianCalendar.DAY_OF_WEEK to an index in dayNames
	private final int[] weekdayIndexMap = new int[]{0, 6, 0, 1, 2, 3, 4, 5};

	public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messages, MessageActionListener<ChatMessage> gestureListener) {
		super();
		this.context = context;
		this.messages = messages;
		this.actionListener = gestureListener;
		inflater = LayoutInflater.from(context);
        // Own messages get the large margin on the left and the small one on the right, and other
        // messages the reverse, which pushes each bubble toward its side.
        smallSideMargin = CommonUtils.dpToPx(context, 30.0F);
		largeSideMargin = CommonUtils.dpToPx(context, 62.0F);
		maxBubbleWidth = CommonUtils.dpToPx(context, 100.0F);
		// Images are cached in memory only, with no disk cache, and drawn with 10 dp rounded
		// corners. A placeholder shows while loading and an error image shows on failure.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.img_bespoke_bg)
				.showImageOnFail(R.drawable.img_chat_error).displayer(new RoundedBitmapDisplayer(CommonUtils.dpToPx(context, 10.0F))).build();
		// Read through weekdayIndexMap, so entry 0 must be Monday and entry 6 Sunday.
		this.dayNames = context.getResources().getStringArray(R.array.bespoke_show_day);
		this.separator = context.getResources().getString(R.string.space);
	}

	/**
	 * Returns HH:mm for today, the yesterday string for the previous day, a weekday name plus time
	 * for other days in the last seven days, and yyyy-MM-dd HH:mm otherwise. For example, a
	 * message sent Tuesday at 10:15 and viewed on Thursday is not today. Shifted one day to
	 * Wednesday, it is not yesterday either. Its DAY_OF_WEEK of 3 maps to index 1, giving
	 * dayNames[1], then the separator, then 10:15.
	 */
	public String formatTime(long time)	{
		// messages from the last week: today, yesterday or weekday with time of day
		if (604800000L + time > System.currentTimeMillis()) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			int messageYear, nowYear = calendar.get(GregorianCalendar.YEAR);
			int messageMonth, nowMonth = calendar.get(GregorianCalendar.MONTH);
			int messageDay, nowDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);
			final int messageWeekday, nowWeekday = calendar.get(GregorianCalendar.DAY_OF_WEEK);
			calendar.setTimeInMillis(time);
			messageWeekday = calendar.get(GregorianCalendar.DAY_OF_WEEK);
			messageYear = calendar.get(GregorianCalendar.YEAR);
			messageMonth = calendar.get(GregorianCalendar.MONTH);
			messageDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);

			if (nowYear == messageYear && nowMonth == messageMonth && nowDay == messageDay)
				return timeFormat.format(calendar.getTime());
			// Moving the message forward one day and comparing it with today detects yesterday
			// without month or year rollover arithmetic. From here on, the formatted time comes
			// from this shifted instant.
			calendar.setTimeInMillis(86400000L + time);
			messageYear = calendar.get(GregorianCalendar.YEAR);
			messageMonth = calendar.get(GregorianCalendar.MONTH);
			messageDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);
			if (nowYear == messageYear && nowMonth == messageMonth && nowDay == messageDay)
				return context.getString(R.string.date_yesterday_time, timeFormat.format(calendar.getTime()));
			// A message on the same weekday that is not today is about seven days old, so a bare
			// weekday name would be ambiguous and the full date is used instead.
			if (nowWeekday != messageWeekday)
				return dayNames[weekdayIndexMap[messageWeekday % weekdayIndexMap.length]]
						+ separator + timeFormat.format(calendar.getTime());

			return dateTimeFormat.format(new Date(time));

		}
		return dateTimeFormat.format(new Date(time));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // There is only one view type, so any recycled row can be reused. Everything below is
        // reset because the row may still hold another message's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pri_chat, null);
        }
        final ChatMessage message = messages.get(position);
        TextView txtTime = CommonUtils.findViewCached(convertView, R.id.chat_txt_time);
        View layoutView = CommonUtils.findViewCached(convertView, R.id.chat_content);
		final TextView txtMsg = CommonUtils.findViewCached(convertView, R.id.chat_txt_msg);
		ImageView imgMsg = CommonUtils.findViewCached(convertView, R.id.chat_img_msg);
        IndicatorView indicatorView = CommonUtils.findViewCached(convertView, R.id.chat_indicator);
        Space space = CommonUtils.findViewCached(convertView, R.id.chat_space);
        ImageView errorView = CommonUtils.findViewCached(convertView, R.id.chat_img_error);
		final boolean myMessage = ChatConstants.isTypeOne(message.getStatus());

		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)layoutView.getLayoutParams();
		// -1 (RelativeLayout.TRUE) aligns the bubble right. 0 removes the rule, which a recycled
		// row needs after it has shown an own message.
		textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, myMessage ? -1 : 0);
        textParams.leftMargin = myMessage ? largeSideMargin : smallSideMargin;
		textParams.rightMargin = myMessage ? smallSideMargin: largeSideMargin;
		txtMsg.setBackgroundResource(!myMessage ? R.drawable.select_chat_from : R.drawable.select_chat_to);

		int code = ChatConstants.typeFromCode(message.getFrom());
		// Both content views start hidden so a recycled row never shows the previous message's
		// text or image. Codes other than 0 and 1 leave both hidden.
		txtMsg.setVisibility(View.GONE);
		imgMsg.setVisibility(View.GONE);

        if (code == 0) {
			txtMsg.setVisibility(View.VISIBLE);
			txtMsg.setTextColor(!myMessage ? 0xFF282828 : 0xFFFFFFFF);

			final TextLinks.SpanLinkMovement linkMovement =
					TextLinks.linkifyWebUrls(context, txtMsg, message.getContent());

			txtMsg.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// The link movement is cleared before the listener gets action 2 with the text
					// view and message. The listener's return value decides whether the long click
					// is consumed.
					linkMovement.clearPressed();
					return actionListener.onMessageMenuAction(2, txtMsg, message);
				}
			});
        } else if (1 == code) {
            imgMsg.setVisibility(View.VISIBLE);
			// For image messages, getContent holds a local file path, which is turned into a file
			// URI for the image loader.
			ImageLoader.getInstance().displayImage(
					 "file://" + message.getContent(), imgMsg, imageOptions);
        }

		// On an own message, an unread value of 2 shows a clickable error icon and 0 shows the
		// indicator instead. Other values show neither.
		errorView.setEnabled(myMessage && 2 == message.getUnread());
        errorView.setVisibility(myMessage && 2 == message.getUnread() ? View.VISIBLE : View.GONE);

		indicatorView.setVisibility(myMessage && message.getUnread() == 0 ?
                        View.VISIBLE : View.GONE);

        // A time of 0 counts as missing. When the time is hidden, a null jid keeps its space with
        // INVISIBLE, while other rows collapse it with GONE.
        if (message.showTime && message.getTime() != 0L) {
            txtTime.setVisibility(View.VISIBLE);
            txtTime.setText(formatTime(message.getTime()));
        } else if (message.getJid() == null) {
            txtTime.setVisibility(View.INVISIBLE);
        } else {
            txtTime.setVisibility(View.GONE);
        }
        // The extra space appears only below the last row.
        space.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

		// This is set on every bind and replaces the listener left from the row's previous
		// message. It forwards action 1 with the error view.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.onMessageMenuAction(1, v, message);
			}
		});
        return convertView;
	}

}
