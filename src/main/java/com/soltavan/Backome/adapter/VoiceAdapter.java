/*
 * Shows voice packs in a RecyclerView; each row has a flag image, title, description, a
 * use/install label and a play icon. Each bind compares the pack with the robot state in
 * robotInfo. The installed pack id marks the row as in use, RobotUtils decides whether the pack is
 * updating or done, and the stored packageId marks which row shows the stop icon. Taps go to
 * VoiceClickListener: play from the flag image and install from the label.
 */
package com.soltavan.Backome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.VoiceActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.VoiceBean;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.ScheduleView;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter<VoiceViewHolder> {

    private RobotInfo robotInfo;

    private final List<VoiceBean> voices;

    private VoiceClickListener listener;

    /**
     * Id of the pack currently playing. setPackageId stores it without refreshing, so callers must
     * notify the adapter for the icons to change.
     */
    private String packageId;

    private VoiceActivity activity;

    public interface VoiceClickListener {

        void onPlay(VoiceBean voiceBean);

        void onInstall(VoiceBean voiceBean);
    }

    public VoiceAdapter(VoiceActivity voiceActivity, List<VoiceBean> voiceBeans,
                        VoiceClickListener listener, RobotInfo robotInfo) {
        activity = voiceActivity;
        voices = voiceBeans;
        this.listener = listener;
        this.robotInfo = robotInfo;

    }


    /**
     * Swapping the robot state redraws every row, since the in-use, progress and done states are
     * all read from it.
     */
    public void setRobotInfo(RobotInfo robotInfo) {
        this.robotInfo = robotInfo;
        this.notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull VoiceViewHolder viewHolder, int position) {
        final VoiceBean voiceBean = voices.get(position);
        final ImageView imageView = viewHolder.getView(R.id.imageView);
        TextView country = viewHolder.getView(R.id.txt_country);
        TextView describe = viewHolder.getView(R.id.txt_describe);
        TextView packageName = viewHolder.getView(R.id.use_voice_package);
        final ScheduleView schedule = viewHolder.getView(R.id.view_schedule);
        ImageView play = viewHolder.getView(R.id.iv_play);
        Glide.with(activity).load(voiceBean.getNational_flag()).into(imageView);
        country.setText(voiceBean.getTitle());
        describe.setText(voiceBean.getDescription());
        // robotInfo must be non-null here. Ids are compared ignoring case, so an installed "ABC"
        // matches a pack id "abc"; an empty or null installed id marks nothing as in use.
        String installedId = robotInfo.getVoicepack_id();
        String id = voiceBean.getPackage_id();
        boolean hasInstall = false;
        if (!TextUtils.isEmpty(installedId)) {
            if (id.equalsIgnoreCase(installedId)) {
                hasInstall = true;
            }
        }
        if (hasInstall) {
            packageName.setEnabled(false);
            packageName.setText(R.string.function_using);
        } else {
            packageName.setEnabled(true);
            packageName.setText(R.string.function_use);
        }
        // The stop icon marks the pack matching packageId. Every other row is reset to the play
        // icon, because holders are reused.
        if (!TextUtils.isEmpty(packageId) && packageId.equalsIgnoreCase(id)) {
            play.setImageResource(R.drawable.img_voice_stop);
        } else {
            play.setImageResource(R.drawable.img_voice_play);
        }

        final boolean isUpdating = RobotUtils.isVoicePackUpdating(robotInfo, id);
        final boolean isDone = RobotUtils.isVoicePackDone(robotInfo, id);
        if (isUpdating) {
            // INVISIBLE keeps the label's space, so the row does not shift while the progress view
            // is shown in its place.
            packageName.setVisibility(View.INVISIBLE);
            schedule.setVisibility(View.VISIBLE);
            schedule.setData(robotInfo.getCurrent_status_percentage());
        } else {
            packageName.setVisibility(View.VISIBLE);
            schedule.setVisibility(View.GONE);

        }
        // Applied after the in-use text, so a done pack shows the install label either way.
        if (isDone) {
            packageName.setText(R.string.install);
        }

        packageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDone is captured at bind time, so a tap follows the state of the last bind; a
                // done pack ignores label taps.
                if (!isDone && listener != null) {
                    listener.onInstall(voiceBean);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay(voiceBean);
                }

            }
        });
    }

    @NonNull
    @Override
    public VoiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_voice_page, null);
        return new VoiceViewHolder(view, activity);
    }






    public void setPackageId(String packageId) {
        this.packageId = packageId;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (voices != null) {
            return voices.size();
        }
        return 0;
    }
}
