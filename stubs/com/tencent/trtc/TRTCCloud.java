// Stand-in for the Tencent TRTC voice SDK (a device audio service with native code that no
// registry serves). It keeps the room and audio state the calls set and reports through its
// Listener; remote users and their volumes come in through remoteUserEnter / remoteUserLeave /
// userVoiceVolume, which a test calls as the service would.
package com.tencent.trtc;

import java.util.List;

public class TRTCCloud {

    public abstract static class Listener {
        /** result 1: in the room; result < 0: error code. */
        public void onEnterRoom(long result) {
        }

        public void onExitRoom(int reason) {
        }

        public void onRemoteUserEnterRoom(String userId) {
        }

        public void onRemoteUserLeaveRoom(String userId, int reason) {
        }

        public void onUserVoiceVolume(List<VolumeInfo> userVolumes, int totalVolume) {
        }
    }

    public static class VolumeInfo {
        public String userId;
        public int volume;

        public VolumeInfo(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }
    }

    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud sInstance;

    private Listener mListener;
    private int mRoomId;
    private boolean mInRoom;
    private boolean mLocalAudio;
    private boolean mLocalMuted;
    private boolean mRemoteMuted;
    private int mVolumeInterval;

    public static synchronized TRTCCloud sharedInstance() {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void enterRoom(int sdkAppId, String userId, String userSig, int roomId) {
        if (sdkAppId == 0 || userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (mListener != null) mListener.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
            return;
        }
        mRoomId = roomId;
        mInRoom = true;
        if (mListener != null) mListener.onEnterRoom(1);
    }

    public void exitRoom() {
        mInRoom = false;
        mLocalAudio = false;
        if (mListener != null) mListener.onExitRoom(0);
    }

    public void startLocalAudio() {
        mLocalAudio = true;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalMuted = mute;
    }

    public void muteAllRemoteAudio(boolean mute) {
        mRemoteMuted = mute;
    }

    /** interval in ms; 0 turns the volume reports off. */
    public void enableAudioVolumeEvaluation(int interval) {
        mVolumeInterval = interval;
    }

    public void remoteUserEnter(String userId) {
        if (mInRoom && mListener != null) mListener.onRemoteUserEnterRoom(userId);
    }

    public void remoteUserLeave(String userId, int reason) {
        if (mInRoom && mListener != null) mListener.onRemoteUserLeaveRoom(userId, reason);
    }

    public void userVoiceVolume(List<VolumeInfo> userVolumes, int totalVolume) {
        if (mInRoom && mVolumeInterval > 0 && mListener != null) mListener.onUserVoiceVolume(userVolumes, totalVolume);
    }

    public boolean isInRoom() {
        return mInRoom;
    }

    public int getRoomId() {
        return mRoomId;
    }

    public boolean isLocalAudioStarted() {
        return mLocalAudio;
    }

    public boolean isLocalAudioMuted() {
        return mLocalMuted;
    }

    public boolean isAllRemoteAudioMuted() {
        return mRemoteMuted;
    }
}
