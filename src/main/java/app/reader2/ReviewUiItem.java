/*
 * Immutable value object for one row of the comment list, holding display data such as name,
 * avatar, content, media URLs and counts. equals, hashCode and toString cover all fifteen fields,
 * so two items compare equal only when every field matches.
 */
package app.reader2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ReviewUiItem {

    public final String audioUrl;

    /**
     * Must not be null: the constructor checks it, and hashCode calls its hashCode directly.
     */
    public final List<String> badges;

    public final String content;

    public final String id;

    public final String imageUrl;
    public final boolean isLoading;
    public final boolean isReply;
    /**
     * Boxed and nullable. In equals a null matches only null, and it hashes as 0.
     */
    public final Integer likeCount;
    public final int moreCount;

    /**
     * Treated as non-null: unlike the other String fields, equals and hashCode call its methods
     * directly, with no null guard.
     */
    public final String parentKey;

    public final String replyToName;

    public final String time;

    public final String name;

    public final String avatar;
    public final int itemType;

    public ReviewUiItem(String id, String avatar, String name, String replyToName, List<String> badges, String content, String imageUrl, String audioUrl, String time, Integer likeCount, boolean isReply, int itemType, String parentKey, int moreCount, boolean isLoading) {
        // getClass() here rejects a null badges list with NullPointerException at construction.
        badges.getClass();
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.replyToName = replyToName;
        this.badges = badges;
        this.content = content;
        this.imageUrl = imageUrl;
        this.audioUrl = audioUrl;
        this.time = time;
        this.likeCount = likeCount;
        this.isReply = isReply;
        this.itemType = itemType;
        this.parentKey = parentKey;
        this.moreCount = moreCount;
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewUiItem)) {
            return false;
        }
        ReviewUiItem reviewUiItem = (ReviewUiItem) other;
        // Nullable fields go through Intrinsics.areEqual, where two nulls count as equal. Keep
        // this field list in step with hashCode: a field compared here but not hashed, or the
        // reverse, breaks hash-based collections.
        return Intrinsics.areEqual(this.id, reviewUiItem.id) && Intrinsics.areEqual(this.avatar, reviewUiItem.avatar) && Intrinsics.areEqual(this.name, reviewUiItem.name) && Intrinsics.areEqual(this.replyToName, reviewUiItem.replyToName) && Intrinsics.areEqual(this.badges, reviewUiItem.badges) && Intrinsics.areEqual(this.content, reviewUiItem.content) && Intrinsics.areEqual(this.imageUrl, reviewUiItem.imageUrl) && Intrinsics.areEqual(this.audioUrl, reviewUiItem.audioUrl) && Intrinsics.areEqual(this.time, reviewUiItem.time) && Intrinsics.areEqual(this.likeCount, reviewUiItem.likeCount) && this.isReply == reviewUiItem.isReply && this.itemType == reviewUiItem.itemType && this.parentKey.equals(reviewUiItem.parentKey) && this.moreCount == reviewUiItem.moreCount && this.isLoading == reviewUiItem.isLoading;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31, and overflow wraps silently.
        // Example: id "a" hashes to 97, so result is 97 * 31 = 3007 before avatar is added. A null
        // field adds 0.
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.replyToName == null ? 0 : this.replyToName.hashCode())) * 31;
        result = (result + this.badges.hashCode()) * 31;
        result = (result + (this.content == null ? 0 : this.content.hashCode())) * 31;
        result = (result + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        result = (result + (this.audioUrl == null ? 0 : this.audioUrl.hashCode())) * 31;
        result = (result + (this.time == null ? 0 : this.time.hashCode())) * 31;
        result = (result + (this.likeCount == null ? 0 : this.likeCount.hashCode())) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = (result + Boolean.hashCode(this.isReply)) * 31;
        result = (result + Integer.hashCode(this.itemType)) * 31;
        result = (result + this.parentKey.hashCode()) * 31;
        result = (result + Integer.hashCode(this.moreCount)) * 31;
        return result + Boolean.hashCode(this.isLoading);
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order of the constructor, with nulls printed as null.
        return "ReviewUiItem(id=" + this.id + ", avatar=" + this.avatar + ", name=" + this.name + ", replyToName=" + this.replyToName + ", badges=" + this.badges + ", content=" + this.content + ", imageUrl=" + this.imageUrl + ", audioUrl=" + this.audioUrl + ", time=" + this.time + ", likeCount=" + this.likeCount + ", isReply=" + this.isReply + ", itemType=" + this.itemType + ", parentKey=" + this.parentKey + ", moreCount=" + this.moreCount + ", isLoading=" + this.isLoading + ')';
    }

    /** The row's kind: 0 a comment or reply, 1 a "more replies" row. */
    public int getType() {
        return itemType;
    }

    /** The commenter's name. */
    public String getUserName() {
        return name;
    }
}
