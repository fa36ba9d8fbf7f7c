/*
 * Describes one task-center entry: title, content, progress counts and a status code. It turns
 * that status into display text. availableStatus drives both getCompleteText and isSelect, so the
 * label and the selectable flag agree only while code 1 keeps its meaning in both.
 */
package com.milavia.ninelive.beans;

import android.content.Context;

import com.dc6.a444.R;

public class TaskCenterBean {

    private int compeleted;
    private int completedAmount;
    private int availableStatus;
    private String content;
    private String title;
    private int id;
    private int missionTarget;

    public int getAvailableStatus() {
        return availableStatus;
    }

    public int getCompeleted() {
        return compeleted;
    }

    /**
     * Maps availableStatus to a string from the app resources: 0 gives undone, 1 gives receive, 2
     * gives already_received. Any other value, such as 3 or -1, returns an empty string instead of
     * failing. mContext is dereferenced only in the three known cases.
     */
    public String getCompleteText(Context mContext) {
        switch (availableStatus) {
            //0.未完成
            case 0:
                return mContext.getString(R.string.undone);
            //1.可领取
            case 1:
                return mContext.getString(R.string.receive);
            //2.已领取
            case 2:
                return mContext.getString(R.string.already_received);
            default:
                return "";
        }
    }

    public int getCompletedAmount() {
        return completedAmount;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getMissionTarget() {
        return missionTarget;
    }

    public String getTitle() {
        return title;
    }

    //是否可以选择
    public boolean isSelect() {
        // True only for status 1, the same case that getCompleteText labels with the receive
        // string. Codes 0, 2 and any unknown code are not selectable.
        return availableStatus == 1;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setCompeleted(int compeleted) {
        this.compeleted = compeleted;
    }

    public void setCompletedAmount(int completedAmount) {
        this.completedAmount = completedAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMissionTarget(int missionTarget) {
        this.missionTarget = missionTarget;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
