/*
 * Immutable ID3 picture frame that holds image bytes with their MIME type, description and picture
 * type. It passes the artwork into Media3 metadata and compares frames by value, including byte
 * contents. It writes its fields to a Parcel in a fixed order that any reader must follow.
 */
package id3.frames;

import java.util.Arrays;
import java.util.Objects;

import android.os.Parcel;

import androidx.media3.common.MediaMetadata;
import androidx.media3.extractor.metadata.id3.Id3Frame;

public final class AttachedPicture extends Id3Frame {

    public final String mimeType;
    public final String description;
    /**
     * ID3 picture type code, passed unchanged to MediaMetadata as the artwork type.
     */
    public final int pictureType;
    /**
     * Stored by reference as passed in, so later changes to the caller's array change this frame's
     * equality and hash.
     */
    public final byte[] pictureData;

    public AttachedPicture(String mimeType, String description, int pictureType, byte[] pictureData) {
        // APIC is the ID3v2 frame id for attached pictures; it becomes the inherited id printed by
        // toString.
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // Only the bytes and the picture type reach the metadata; the MIME type and description
        // are not passed on.
        builder.setArtworkData(pictureData, pictureType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Needs an exact class match rather than instanceof. The frame id is not compared because
        // every instance uses APIC.
        if (obj == null || AttachedPicture.class != obj.getClass()) return false;
        AttachedPicture other = (AttachedPicture) obj;
        return pictureType == other.pictureType
                && Objects.equals(mimeType, other.mimeType)
                && Objects.equals(description, other.description)
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal frames hash alike. Null strings add 0, and
        // Arrays.hashCode hashes the contents, giving 0 for a null array. Example: type 3 with all
        // other fields null gives 17*31+3=530, then 16430, 509330 and finally 15789230.
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(pictureData);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out the picture bytes, which keeps the text short for large images.
        return id + ": mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code reading this Parcel back must read mimeType, description, pictureType, then
        // pictureData, in this exact order.
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(pictureType);
        dest.writeByteArray(pictureData);
    }

}
