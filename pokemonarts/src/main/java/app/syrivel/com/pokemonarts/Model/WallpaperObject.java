/*
 * Each wallpaper holds an id, a full-size image link, a thumbnail link and a favorite flag, with
 * getters and setters for all four. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, and CREATOR rebuilds objects and arrays from a Parcel using that
 * constructor.
 */
package app.syrivel.com.pokemonarts.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper as stored in the database; Parcelable so the grid can hand the list to the viewer.
 */
public class WallpaperObject implements Parcelable {
    private String wallId;
    private String image;
    private String thumb;
    private boolean favorite;

    public WallpaperObject() {
    }

    /**
     * The image link comes before the thumbnail here, so MainFragmentModel passes (id, image,
     * thumb, false) in that order.
     */
    public WallpaperObject(String wallId, String image, String thumb, boolean favorite) {
        this.wallId = wallId;
        this.image = image;
        this.thumb = thumb;
        this.favorite = favorite;
    }

    /**
     * The fields are read back in the order writeToParcel writes them: wallId, image, thumb, then
     * favorite. Changing one side alone shifts every field after it.
     */
    protected WallpaperObject(Parcel in) {
        wallId = in.readString();
        image = in.readString();
        thumb = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only writes 1 or 0.
        favorite = in.readByte() != 0;
    }

    public static final Creator<WallpaperObject> CREATOR = new Creator<WallpaperObject>() {
        @Override
        public WallpaperObject createFromParcel(Parcel in) {
            return new WallpaperObject(in);
        }

        @Override
        public WallpaperObject[] newArray(int size) {
            return new WallpaperObject[size];
        }
    };

    public String getWallId() {
        return wallId;
    }

    public void setWallId(String wallId) {
        this.wallId = wallId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallId);
        dest.writeString(image);
        dest.writeString(thumb);
        dest.writeByte((byte) (favorite ? 1 : 0));
    }
}
