/*
 * Rebuilds a FavaDiagnosticsEntity from a parcel written in the safe-parcel format. The object
 * header gives the end position, and each field header that follows is dispatched by id: 1 and 3
 * are ints, 2 is a string, and any other id is skipped. ensureAtEnd then checks that reading
 * stopped exactly at the end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields that are absent from the parcel keep these defaults, 0, null and 0. A field that
        // appears twice takes its last value.
        int intField1 = 0;
        String stringField2 = null;
        int intField3 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Skipping unknown ids lets a parcel that carries extra fields still be
                        // read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField3 = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    stringField2 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                intField1 = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(intField1, stringField2, intField3);
    }

    @Override
    public final Object[] newArray(int size) {
        // Sized for the caller, and every slot starts null.
        return new FavaDiagnosticsEntity[size];
    }
}
