/*
 * Parcelable record of one upgrade task, carrying its identity, paths, type, version, download URL
 * and progress counters between the service and its Binder clients. writeToParcel and CREATOR must
 * handle the fields in the same order, and equality is decided by id alone.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskModel implements Parcelable {

    private int id;

    private String taskName;

    /**
     * createTask stores 1 for a new task, and startTask sets 1 on a first start or 0 before a
     * restart.
     */
    private int status;

    private String localPath;

    private String packageName;

    private int type;

    private String moduleVersion;

    private String downloadUrl;

    /**
     * createTask stores -1 here for a new task.
     */
    private long totalSize;

    private long downloadedSize;

    /**
     * Defaults to 0 and is only stored and parceled here; nothing in this class computes it from
     * the two sizes.
     */
    private int progressPercent = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    @Override
    public String toString() {
        // Shows name, status, downloaded bytes, percent and URL, and leaves out id, paths and
        // totalSize.
        return "[" + taskName + "," + status + "," + downloadedSize + ","
                + progressPercent + "," + downloadUrl + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        TaskModel u = (TaskModel) o;
        // Only ids are compared, so two models for the same task id are equal even when their
        // status or progress differ.
        if (id == u.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out by position with no names, ints, strings and longs in a fixed order;
        // createFromParcel must read them back in exactly this order.
        dest.writeInt(this.getId());
        dest.writeString(this.getTaskName());
        dest.writeInt(this.getStatus());
        dest.writeString(this.getLocalPath());
        dest.writeString(this.getPackageName());
        dest.writeInt(this.getType());
        dest.writeString(this.getModuleVersion());
        dest.writeString(this.getDownloadUrl());
        dest.writeLong(this.getTotalSize());
        dest.writeLong(this.getDownloadedSize());
        dest.writeInt(this.getProgressPercent());
    }

    public static final Parcelable.Creator<TaskModel> CREATOR = new Creator() {

        @Override
        public TaskModel createFromParcel(Parcel source) {
            TaskModel task = new TaskModel();
            // Reads mirror writeToParcel; if the taskName and localPath reads were swapped, each
            // field would receive the other's value.
            task.setId(source.readInt());
            task.setTaskName(source.readString());
            task.setStatus(source.readInt());
            task.setLocalPath(source.readString());
            task.setPackageName(source.readString());
            task.setType(source.readInt());
            task.setModuleVersion(source.readString());
            task.setDownloadUrl(source.readString());
            task.setTotalSize(source.readLong());
            task.setDownloadedSize(source.readLong());
            task.setProgressPercent(source.readInt());
            return task;
        }

        @Override
        public TaskModel[] newArray(int size) {
            // Creates an empty array of the requested size for the Parcel to fill.
            return new TaskModel[size];
        }
    };
}
