package com.lanbetec.photomanager.picture.models;

import java.util.Objects;

/**
 * One gallery row: a photo or video (viewType 0) or a header (viewType 1, only headerTitle set).
 * Written in Java so that header rows can carry nulls while readers use the fields as non-null.
 * Rows are equal when their paths are equal.
 */
public class ImageVideoModel {
    public String imageName;
    public String imagePath;
    public String imageDate;
    public String imageSize;
    public int viewType;
    public Long videoDuration;
    public String headerTitle;

    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize,
            int viewType) {
        this(imageName, imagePath, imageDate, imageSize, viewType, null, null);
    }

    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize,
            int viewType, String headerTitle) {
        this(imageName, imagePath, imageDate, imageSize, viewType, null, headerTitle);
    }

    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize,
            int viewType, Long videoDuration, String headerTitle) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.imageDate = imageDate;
        this.imageSize = imageSize;
        this.viewType = viewType;
        this.videoDuration = videoDuration;
        this.headerTitle = headerTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageVideoModel)) return false;
        return Objects.equals(imagePath, ((ImageVideoModel) o).imagePath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(imagePath);
    }
}
