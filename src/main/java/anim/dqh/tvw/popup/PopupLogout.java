/*
 * Asks the user to confirm a logout. Cancel only dismisses. The logout tap first puts the shared
 * playback speed back to 1x and auto play back to AUTO_PLAY. It then logs the current playback
 * time if audio is playing and sends an event through GaUtils. Last, it runs the local and the
 * server logout through TaskAction before dismissing.
 */
package anim.dqh.tvw.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.StateAutoPlay;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.SpeedAudioObj;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;

public class PopupLogout extends DialogFragmentBase {

    private TextView tvCancel;
    private TextView tvLogout;

    public PopupLogout() {
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvCancel = (TextView) this.root.findViewById(R.id.tv_cancel);
        tvLogout = (TextView) this.root.findViewById(R.id.tv_logout);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setDefaultSpeed();
                setDefaultStateAutoPlay();

                // Playback time is logged only while audio is playing, and before the two logout
                // calls below run.
                if(PlayerUtil.isPlaying()){
                    WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                }
                GaUtils.getInstant(getContext()).sendEventTechnology(getContext(),"ĐĂNG XUẤT WAKA - TRƯỚC API","");

                TaskAction.doLogout(getActivity());
                TaskAction.logoutServer(getActivity());
                dismiss();
            }
        });
    }

    public void setDefaultSpeed(){
        // Speed 1f with its display label and a false flag; it replaces the current speed held by
        // the application object.
        SpeedAudioObj speedDefault = new SpeedAudioObj(1f, "1,0x",false);
        WakaAplication.get().setSpeedCurrent(speedDefault);
        String message = "setCurrentSpeed11: " + WakaAplication.get().getSpeedCurrent().getSpeed();
    }

    public void setDefaultStateAutoPlay(){
        WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.AUTO_PLAY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_logout;
    }
}
