/*
 * Wraps the shared TRTCCloud instance, whose listener is set in the constructor. The listener
 * turns the engine's room callbacks into answers and emitted events. enterRoom and exitRoom store
 * their callback and answer it later, from onEnterRoom and onExitRoom. The audio calls pass their
 * option to the engine and answer status 1 as soon as that call returns. The emitter is static, so
 * subscribers hear the events of every instance.
 */
package com.lorriria.nt.ability.plugin.trtc;

import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The "trtc" voice room plugin over TRTCCloud. Each call answers its Callback with a Result_ whose
 * status is 1 on success and 0 on failure. Remote users entering or leaving and volume reports
 * are emitted on emitter as ON_REMOTE_USER_ENTER_ROOM, ON_REMOTE_USER_LEAVE_ROOM and
 * ON_USER_VOICE_VOLUME, each with a trtc_bean.
 */
public class Plugin_trtc {

    public static final String ON_REMOTE_USER_ENTER_ROOM = "onRemoteUserEnterRoom";
    public static final String ON_REMOTE_USER_LEAVE_ROOM = "onRemoteUserLeaveRoom";
    public static final String ON_USER_VOICE_VOLUME = "onUserVoiceVolume";

    /**
     * Static, so subscribers register once and hear the events of every instance.
     */
    public static Emitter emitter = new Emitter();

    private final TRTCCloud mTrtcCloud;
    /**
     * One pending callback of each kind. A second enterRoom before onEnterRoom replaces the first,
     * and only the latest is answered.
     */
    private Callback<Result_enterRoom> mEnterRoomCallback;
    private Callback<Result_exitRoom> mExitRoomCallback;

    public Plugin_trtc() {
        mTrtcCloud = TRTCCloud.sharedInstance();
        mTrtcCloud.setListener(new TRTCCloud.Listener() {
            @Override
            public void onEnterRoom(long result) {
                // Taken and cleared before use, so each enterRoom is answered once; an onEnterRoom
                // with nothing pending is ignored.
                Callback<Result_enterRoom> callback = mEnterRoomCallback;
                mEnterRoomCallback = null;
                if (callback != null) {
                    // Only a result above 0 counts as entered. For example, 350 gives status 1,
                    // while 0 or -3 gives 0.
                    callback.success(new Result_enterRoom(result > 0 ? 1 : 0));
                }
            }

            @Override
            public void onExitRoom(int reason) {
                Callback<Result_exitRoom> callback = mExitRoomCallback;
                mExitRoomCallback = null;
                if (callback != null) {
                    // Every exit reason answers status 1.
                    callback.success(new Result_exitRoom(1));
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                trtc_bean bean = new trtc_bean();
                bean.userId = userId;
                // Each event carries a fresh bean, so a subscriber that keeps one does not see
                // later events' values.
                emitter.emit(ON_REMOTE_USER_ENTER_ROOM, bean);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                trtc_bean bean = new trtc_bean();
                bean.userId = userId;
                bean.reason = reason;
                emitter.emit(ON_REMOTE_USER_LEAVE_ROOM, bean);
            }

            @Override
            public void onUserVoiceVolume(List<TRTCCloud.VolumeInfo> userVolumes, int totalVolume) {
                trtc_bean bean = new trtc_bean();
                // Copied into the bean's own UserVolume list, so the payload holds no engine
                // types; an empty report yields an empty list.
                bean.userVolumes = new ArrayList<>();
                for (TRTCCloud.VolumeInfo info : userVolumes) {
                    bean.userVolumes.add(new trtc_bean.UserVolume(info.userId, info.volume));
                }
                bean.totalVolume = totalVolume;
                emitter.emit(ON_USER_VOICE_VOLUME, bean);
            }
        });
    }

    public void enterRoom(Opt_enterRoom opt, Callback<Result_enterRoom> callback) {
        // Stored before the engine call, so a result delivered during enterRoom still finds it.
        mEnterRoomCallback = callback;
        mTrtcCloud.enterRoom(opt.sdkAppId, opt.userId, opt.userSig, opt.roomId);
    }

    public void exitRoom(Callback<Result_exitRoom> callback) {
        // Stored before exitRoom for the same reason as in enterRoom.
        mExitRoomCallback = callback;
        mTrtcCloud.exitRoom();
    }

    public void startLocalAudio(Callback<Result_startLocalAudio> callback) {
        mTrtcCloud.startLocalAudio();
        // Status 1 goes out right after the engine call returns; it does not wait for any later
        // engine event.
        callback.success(new Result_startLocalAudio(1));
    }

    public void muteLocalAudio(Opt_muteLocalAudio opt, Callback<Result_muteLocalAudio> callback) {
        mTrtcCloud.muteLocalAudio(opt.mute);
        // The mute flag is passed as given, and the call is answered at once.
        callback.success(new Result_muteLocalAudio(1));
    }

    public void muteAllRemoteAudio(Opt_muteAllRemoteAudio opt, Callback<Result_muteAllRemoteAudio> callback) {
        mTrtcCloud.muteAllRemoteAudio(opt.mute);
        callback.success(new Result_muteAllRemoteAudio(1));
    }

    public void enableAudioVolumeEvaluation(Opt_enableAudioVolumeEvaluation opt, Callback<Result_enableAudioVolumeEvaluation> callback) {
        // The reports themselves arrive later through onUserVoiceVolume as ON_USER_VOICE_VOLUME
        // events.
        mTrtcCloud.enableAudioVolumeEvaluation(opt.interval);
        callback.success(new Result_enableAudioVolumeEvaluation(1));
    }

    /**
     * Filled by the game and passed unchanged to TRTCCloud.enterRoom.
     */
    public static class Opt_enterRoom {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    public static class Result_enterRoom {
        /**
         * 1 when onEnterRoom reports a result above 0, otherwise 0.
         */
        public Integer status;

        public Result_enterRoom(Integer status) {
            this.status = status;
        }
    }

    public static class Result_exitRoom {
        /**
         * Always 1, since onExitRoom answers the same way for every reason.
         */
        public Integer status;

        public Result_exitRoom(Integer status) {
            this.status = status;
        }
    }

    public static class Result_startLocalAudio {
        public Integer status;

        public Result_startLocalAudio(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_muteLocalAudio {
        public boolean mute;
    }

    public static class Result_muteLocalAudio {
        public Integer status;

        public Result_muteLocalAudio(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_muteAllRemoteAudio {
        public boolean mute;
    }

    public static class Result_muteAllRemoteAudio {
        public Integer status;

        public Result_muteAllRemoteAudio(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_enableAudioVolumeEvaluation {
        /**
         * Milliseconds between volume reports; 0 turns them off.
         */
        public int interval;
    }

    public static class Result_enableAudioVolumeEvaluation {
        public Integer status;

        public Result_enableAudioVolumeEvaluation(Integer status) {
            this.status = status;
        }
    }
}
