/*
 * Holds one update-check result (force flag, timestamp, two download URLs and a version string) as
 * an immutable Parcelable value, so it can be passed in an Intent extra or a fragment's argument
 * Bundle. writeToParcel and Creator.createFromParcel must keep the same field order. Each nullable
 * boxed field is written as a presence int, 0 for null and 1 otherwise, followed by its value. The
 * three strings follow in declaration order. equals, hashCode and toString each cover all five
 * fields.
 */
package ir.tortator.webapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.checks.Checks;

public final class ApkVersionResponse implements Parcelable {
    /**
     * Used by the framework to rebuild instances from a Parcel, as getParcelableExtra in
     * MainActivity does.
     */
    public static final Parcelable.Creator<ApkVersionResponse> CREATOR = new Creator();
    public final Boolean forceUpdate;
    public final Integer timestamp;
    public final String urlBazar;
    public final String urlDirect;
    public final String version;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Checks.checkParameter(parcel, "parcel");
            // Arguments run left to right, so the reads follow the write order. For forceUpdate, a
            // leading 0 yields null and no value int is read; otherwise the next int is nonzero
            // for true. For example, the ints 1,0 give FALSE, and a lone 0 gives null.
            ApkVersionResponse response = new ApkVersionResponse(
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                    );
            return response;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ApkVersionResponse[size];
        }
    }

    public ApkVersionResponse(Boolean forceUpdate, Integer timestamp, String urlBazar, String urlDirect, String version) {
        this.forceUpdate = forceUpdate;
        this.timestamp = timestamp;
        this.urlBazar = urlBazar;
        this.urlDirect = urlDirect;
        this.version = version;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Fields are compared null-aware through Checks.areEqual, so two responses with all-null
        // fields are equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApkVersionResponse)) {
            return false;
        }
        ApkVersionResponse other = (ApkVersionResponse) obj;
        return Checks.areEqual(this.forceUpdate, other.forceUpdate) && Checks.areEqual(this.timestamp, other.timestamp) && Checks.areEqual(this.urlBazar, other.urlBazar) && Checks.areEqual(this.urlDirect, other.urlDirect) && Checks.areEqual(this.version, other.version);
    }

    @Override
    public final int hashCode() {
        Boolean forceUpdate = this.forceUpdate;
        int versionHash = 0;
        // Combines the fields in declaration order with the usual multiplier of 31, and a null
        // field adds 0. Equal responses therefore hash alike; for example, a response whose fields
        // are all null hashes to 0.
        int hashCode = (forceUpdate == null ? 0 : forceUpdate.hashCode()) * 31;
        Integer timestamp = this.timestamp;
        int hashCode2 = (((hashCode + (timestamp == null ? 0 : timestamp.hashCode())) * 31) + (this.urlBazar == null ? 0 : this.urlBazar.hashCode())) * 31;
        String urlDirect = this.urlDirect;
        int hashCode3 = (hashCode2 + (urlDirect == null ? 0 : urlDirect.hashCode())) * 31;
        String version = this.version;
        if (version != null) {
            versionHash = version.hashCode();
        }
        return hashCode3 + versionHash;
    }


    @Override
    public final String toString() {
        return "ApkVersionResponse(forceUpdate=" + this.forceUpdate + ", timestamp=" + this.timestamp + ", urlBazar=" + this.urlBazar + ", urlDirect=" + this.urlDirect + ", version=" + this.version + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Checks.checkParameter(parcel, "out");
        Boolean forceUpdate = this.forceUpdate;
        // The presence marker is 0 alone for null, or 1 followed by the value, matching the two
        // reads in createFromParcel.
        if (forceUpdate == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(forceUpdate.booleanValue() ? 1 : 0);
        }
        Integer timestamp = this.timestamp;
        if (timestamp == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(timestamp.intValue());
        }
        // The strings go last, in the order createFromParcel reads them back; Parcel.writeString
        // also accepts null.
        parcel.writeString(this.urlBazar);
        parcel.writeString(this.urlDirect);
        parcel.writeString(this.version);
    }

}
