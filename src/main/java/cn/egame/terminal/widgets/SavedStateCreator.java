/*
 * Rebuilds SlidingMenu.SavedState objects from a Parcel and makes typed arrays of them for the
 * support-library parcelable creator callbacks.
 */
package cn.egame.terminal.widgets;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	@Override
	public final Object createFromParcel(Parcel in, ClassLoader loader) {
		return new SlidingMenu.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SlidingMenu.SavedState[size];
	}
}
