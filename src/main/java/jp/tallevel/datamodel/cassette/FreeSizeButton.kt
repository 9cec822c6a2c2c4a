/*
 * Describes a button with optional basic content, image and link, plus required padding, and
 * passes it through JSON and a Parcel. Each optional part is written as an int flag, 0 for absent
 * and 1 for present, and its data follows only when present. The creator reads the flags in the
 * same order, basic, image and link, then the padding, which has no flag. Basic stores its style
 * by enum name, and Padding stores four ints.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class FreeSizeButton(
	val basic: Basic?,
	val image: Image?,
	val link: Link?,
	val padding: Padding
) : CassetteDataModel, Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// With basic null and an image present, the parcel starts with 0, then 1 and the image
		// data.
		if(basic == null){
			dest.writeInt(0)
		}else{
			dest.writeInt(1)
			basic.writeToParcel(dest, flags)
		}
		if(image == null){
			dest.writeInt(0)
		}else{
			dest.writeInt(1)
			image.writeToParcel(dest, flags)
		}
		if(link == null){
			dest.writeInt(0)
		}else{
			dest.writeInt(1)
			link.writeToParcel(dest, flags)
		}
		// Padding is non-null, so it is written without a flag, and the creator reads it directly.
		padding.writeToParcel(dest, flags)
	}

	@JsonClass(generateAdapter = true)
	data class Basic(
		val label: RichText,
		val style: Style,
		@Json(name = "background_color") val backgroundColor: String
	) : DataModel, Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			label.writeToParcel(dest, flags)
			// The style is read back with valueOf, so the stored name must match a current
			// constant or reading throws.
			dest.writeString(style.name)
			dest.writeString(backgroundColor)
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Basic> {
				override fun createFromParcel(parcel: Parcel): Basic = Basic(
					parcelableCreator<RichText>().createFromParcel(parcel),
					Style.valueOf(parcel.readString()!!),
					parcel.readString()!!
				)

				override fun newArray(size: Int): Array<Basic?> = arrayOfNulls(size)
			}
		}
	}

	@JsonClass(generateAdapter = true)
	data class Padding(
		val left: Int,
		val top: Int,
		val right: Int,
		val bottom: Int
	) : DataModel, Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The order left, top, right, bottom must match the positional arguments in the
			// creator.
			dest.writeInt(left)
			dest.writeInt(top)
			dest.writeInt(right)
			dest.writeInt(bottom)
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Padding> {
				override fun createFromParcel(parcel: Parcel): Padding = Padding(
					parcel.readInt(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readInt()
				)

				override fun newArray(size: Int): Array<Padding?> = arrayOfNulls(size)
			}
		}
	}

	enum class Style {
		@Json(name = "outline")
		OUTLINE,
		@Json(name = "solid")
		SOLID,
		UNKNOWN;

		/**
		 * SOLID and UNKNOWN both return false.
		 */
		fun isOutline(): Boolean = this == OUTLINE
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<FreeSizeButton> {
			override fun createFromParcel(parcel: Parcel): FreeSizeButton = FreeSizeButton(
				if (parcel.readInt() == 0) null else parcelableCreator<Basic>().createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
				if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
				Padding.CREATOR.createFromParcel(parcel)
			)

			override fun newArray(size: Int): Array<FreeSizeButton?> = arrayOfNulls(size)
		}
	}
}
