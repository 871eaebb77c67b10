package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        // Fields absent from the parcel keep these defaults: 0, null and 0.
        int intField1 = 0;
        String stringField2 = null;
        int intField3 = 0;
        // Reads headers until the parcel position reaches end; ids 1, 2 and 3 fill the constructor
        // arguments in that order.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            int fieldId = SafeParcelReader.v(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.I(parcel, header);
                    } else {
                        intField3 = SafeParcelReader.E(parcel, header);
                    }
                } else {
                    stringField2 = SafeParcelReader.p(parcel, header);
                }
            } else {
                intField1 = SafeParcelReader.E(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        return new FavaDiagnosticsEntity(intField1, stringField2, intField3);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array elements are all null.
        return new FavaDiagnosticsEntity[size];
    }
}
