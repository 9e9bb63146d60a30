/*
 * Parcelable creator that rebuilds an UpdateItem from a parcel and allocates typed UpdateItem
 * arrays.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new UpdateManager.UpdateItem(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UpdateManager.UpdateItem[size];
	}
}
