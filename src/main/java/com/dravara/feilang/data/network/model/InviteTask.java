/*
 * Holds the invite part of the points data: the user's own code, a count and the invited friends.
 */
package com.dravara.feilang.data.network.model;

import java.util.List;

/**
 * Invite task: own invite code and the friends invited
 */
public class InviteTask {
    private int invitationCount;
    private String inviteCode;
    private List<InvitedAccount> invitedList;

    public int getInvitationCount() {
        return invitationCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<InvitedAccount> getInvitedList() {
        return invitedList;
    }

    /**
     * One invited friend; addTime is kept as the server's text.
     */
    public static class InvitedAccount {
        private String nickname;
        private String addTime;

        public String getNickname() {
            return nickname;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
