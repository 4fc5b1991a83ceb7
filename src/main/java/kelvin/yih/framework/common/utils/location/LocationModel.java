/*
 * Parcelable holder for an administrative area (adcode, city, province, district) plus latitude
 * and longitude. writeToParcel and the Parcel constructor must use the same order, four strings
 * then two doubles, or values land in the wrong fields.
 */
package kelvin.yih.framework.common.utils.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {
    public String adcode;
    public String city;
    public String province;
    public String district;
    public double latitude;//纬度
    public double longitude;//经度

    public LocationModel() {
    }

    protected LocationModel(Parcel in) {
        adcode = in.readString();
        city = in.readString();
        province = in.readString();
        district = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays when reading a Parcel.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcode);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(district);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
