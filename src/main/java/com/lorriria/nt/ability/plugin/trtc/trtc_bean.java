package com.lorriria.nt.ability.plugin.trtc;

import java.util.List;

/**
 * Payload of the voice room events that Plugin_trtc emits: userId and reason for a remote user
 * entering or leaving, userVolumes and totalVolume for volume reports.
 */
public class trtc_bean {

    public String userId;
    public int reason;
    public List<UserVolume> userVolumes;
    public int totalVolume;

    public static class UserVolume {
        public String userId;
        public int volume;

        public UserVolume(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }
    }
}
