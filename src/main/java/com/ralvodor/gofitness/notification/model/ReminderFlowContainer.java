/*
 * Gson-mapped group of notification triggers under one flow id and flow type. It only holds and
 * exposes them; each NotificationTrigger is mapped by its field names, since it carries no
 * SerializedName annotations.
 */
package com.ralvodor.gofitness.notification.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReminderFlowContainer {

    @SerializedName("id")
    private String id;

    @SerializedName("flowType")
    private String flowType;

    @SerializedName("notificationTriggers")
    private List<NotificationTrigger> notificationTriggers;

    public ReminderFlowContainer(String id, String flowType, List<NotificationTrigger> notificationTriggers) {
        this.id = id;
        this.flowType = flowType;
        this.notificationTriggers = notificationTriggers;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getId() {
        return id;
    }

    public List<NotificationTrigger> getNotificationTriggers() {
        return notificationTriggers;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotificationTriggers(List<NotificationTrigger> notificationTriggers) {
        this.notificationTriggers = notificationTriggers;
    }

}
