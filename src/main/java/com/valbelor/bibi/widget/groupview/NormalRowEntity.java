/*
 * Holds the display data for a standard row: an icon resource, an optional fixed height, the label
 * and action from the base class, right-side text, and an optional right avatar with a size and a
 * circle flag. Each constructor that takes arguments delegates to the nine-argument one and fills
 * the fields it omits with fixed defaults, so every field is assigned in one place.
 */
package com.valbelor.bibi.widget.groupview;

public class NormalRowEntity extends BaseRowEntity {
    private int iconResId;
    /**
     * Zero means keep the row's layout height; NormalRowView applies only nonzero values.
     */
    private int height;
    /**
     * These initial values apply only to the no-argument constructor. Every other constructor
     * overwrites them; the four-argument one, for example, sets the arrow flag false and the
     * circle flag false.
     */
    private Boolean isShowArrow = true;
    private String rightValue;
    private String rightAvatar;
    private int rightAvatarSize;
    private Boolean rightAvatarCircle = true;

    public NormalRowEntity() {

    }

    public NormalRowEntity(int iconResId, int height, String label, String rightValue, Boolean isShowArrow, String rightAvatar, int rightAvatarSize, Boolean rightAvatarCircle, RowActionEnum rowActionEnum) {
        super(label, rowActionEnum);
        this.iconResId = iconResId;
        this.height = height;
        this.isShowArrow = isShowArrow;
        this.rightValue = rightValue;
        this.rightAvatar = rightAvatar;
        this.rightAvatarSize = rightAvatarSize;
        this.rightAvatarCircle = rightAvatarCircle;
    }

    public NormalRowEntity(int iconResId, int height, String label, RowActionEnum rowActionEnum) {
        // Example: NormalRowEntity(icon, 60, "Voice", action) yields rightValue "", no arrow, no
        // avatar and size 0. The empty string is non-null, so NormalRowView still shows an empty
        // right text.
        this(iconResId, height, label, "", false, null, 0, false, rowActionEnum);
    }

    public NormalRowEntity(int iconResId, String label, String rightValue, Boolean isShowArrow, RowActionEnum rowActionEnum) {
        // Height 0 leaves the row at its layout height, and the avatar stays unset.
        this(iconResId, 0, label, rightValue, isShowArrow, null, 0, false, rowActionEnum);
    }

    public NormalRowEntity(int iconResId, int height, String label, String rightValue, Boolean isShowArrow, RowActionEnum rowActionEnum) {
        this(iconResId, height, label, rightValue, isShowArrow, null, 0, false, rowActionEnum);
    }

    public NormalRowEntity(int iconResId, int height, String label, String rightValue, Boolean isShowArrow, String rightAvatar, int rightAvatarSize, RowActionEnum rowActionEnum) {
        // Unlike the other shorter constructors, this one defaults the avatar to circular.
        this(iconResId, height, label, rightValue, isShowArrow, rightAvatar, rightAvatarSize, true, rowActionEnum);
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Boolean getShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(Boolean showArrow) {
        isShowArrow = showArrow;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public int getRightAvatarSize() {
        return rightAvatarSize;
    }

    public void setRightAvatarSize(int rightAvatarSize) {
        this.rightAvatarSize = rightAvatarSize;
    }

    public Boolean getRightAvatarCircle() {
        return rightAvatarCircle;
    }

    public void setRightAvatarCircle(Boolean rightAvatarCircle) {
        this.rightAvatarCircle = rightAvatarCircle;
    }
}
