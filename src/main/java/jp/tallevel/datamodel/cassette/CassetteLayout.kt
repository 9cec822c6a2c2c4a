/*
 * Holds a cassette's layout map and layout list and passes them through a Parcel. writeToParcel
 * writes a count and then each LayoutMap, followed by a count and then each Layout. CREATOR reads
 * the two runs back in that same order, so the two methods must change together.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CassetteLayout(
	val map: List<LayoutMap>,
	val layouts: List<Layout>
) : DataModel, Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The count goes first so the reader knows where the map run ends; two map entries write 2
		// and then two entry payloads.
		dest.writeInt(map.size)
		for(v in map){
			v.writeToParcel(dest, flags)
		}
		dest.writeInt(layouts.size)
		for(v in layouts){
			v.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<CassetteLayout> {
			override fun createFromParcel(parcel: Parcel): CassetteLayout {
				val map: List<LayoutMap>
				val layouts: List<Layout>
				val _map_size = parcel.readInt()
				// The list is sized from the stored count, so a count that does not match the
				// written entries corrupts everything read after it.
				val _map_list = ArrayList<LayoutMap>(_map_size)
				for (i in 0 until _map_size){
					// Each entry relies on LayoutMap's creator reading exactly the bytes its
					// writeToParcel wrote.
					_map_list += parcelableCreator<LayoutMap>().createFromParcel(parcel)
				}
				map = _map_list
				val _layouts_size = parcel.readInt()
				val _layouts_list = ArrayList<Layout>(_layouts_size)
				for (i in 0 until _layouts_size){
					_layouts_list += parcelableCreator<Layout>().createFromParcel(parcel)
				}
				layouts = _layouts_list
				return CassetteLayout(map,layouts)
			}

			override fun newArray(size: Int): Array<CassetteLayout?> = arrayOfNulls(size)
		}
	}
}
