/*
 * Converts CassetteData to and from a JSON object whose keys are snake_case names. The constructor
 * builds one delegate adapter per field from the Moshi instance, and each call reuses them.
 * fromJson reads keys in any order and maps each key to a branch by its index in options. It skips
 * unknown keys and fails unless both id and type were read. toJson names the thirteen keys in a
 * fixed order and hands each value, null included, to its delegate.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CassetteDataJsonAdapter(moshi: Moshi) : JsonAdapter<CassetteData>() {
  /**
   * A key's position here is the number that selectName returns, so this order must match the
   * branches in fromJson. For example, "video_settings" is index 11 and lands in video, so
   * inserting or reordering a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "section_label_settings", "scroll_settings", "vertical_list_settings",
      "horizontal_list_settings", "tag_list_settings", "free_size_button_settings",
      "caption_label_settings", "webview_settings", "search_bar_settings", "video_settings",
      "custom_settings")

  /**
   * Adapter for the primitive long id; the trailing string names the field for Moshi's error
   * messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "id")

  private val cassetteTypeAdapter: JsonAdapter<CassetteData.CassetteType> =
      moshi.adapter(CassetteData.CassetteType::class.java, kotlin.collections.emptySet(), "type")

  /**
   * The nested settings adapters have nullable types, and their results are stored unchecked, so a
   * null result leaves that field null instead of failing.
   */
  private val nullableSectionLabelAdapter: JsonAdapter<SectionLabel?> =
      moshi.adapter(SectionLabel::class.java, kotlin.collections.emptySet(), "sectionLabel")

  private val nullableScrollAdapter: JsonAdapter<Scroll?> =
      moshi.adapter(Scroll::class.java, kotlin.collections.emptySet(), "scroll")

  private val nullableVerticalListAdapter: JsonAdapter<VerticalList?> =
      moshi.adapter(VerticalList::class.java, kotlin.collections.emptySet(), "verticalList")

  private val nullableHorizontalListAdapter: JsonAdapter<HorizontalList?> =
      moshi.adapter(HorizontalList::class.java, kotlin.collections.emptySet(), "horizontalList")

  private val nullableTagListAdapter: JsonAdapter<TagList?> =
      moshi.adapter(TagList::class.java, kotlin.collections.emptySet(), "tagList")

  private val nullableFreeSizeButtonAdapter: JsonAdapter<FreeSizeButton?> =
      moshi.adapter(FreeSizeButton::class.java, kotlin.collections.emptySet(), "freeSizeButton")

  private val nullableCaptionLabelAdapter: JsonAdapter<CaptionLabel?> =
      moshi.adapter(CaptionLabel::class.java, kotlin.collections.emptySet(), "caption")

  private val nullableWebViewAdapter: JsonAdapter<WebView?> =
      moshi.adapter(WebView::class.java, kotlin.collections.emptySet(), "webView")

  private val nullableSearchBarAdapter: JsonAdapter<SearchBar?> =
      moshi.adapter(SearchBar::class.java, kotlin.collections.emptySet(), "searchBar")

  private val nullableVideoAdapter: JsonAdapter<Video?> =
      moshi.adapter(Video::class.java, kotlin.collections.emptySet(), "video")

  private val nullableCustomAdapter: JsonAdapter<Custom?> =
      moshi.adapter(Custom::class.java, kotlin.collections.emptySet(), "custom")

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(CassetteData)": 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CassetteData").append(')') }

  /**
   * Every local starts as null so that a missing key can be told apart after the loop. If a key
   * repeats, its last value wins because each branch simply reassigns.
   */
  override fun fromJson(reader: JsonReader): CassetteData {
    var id: Long? = null
    var type: CassetteData.CassetteType? = null
    var sectionLabel: SectionLabel? = null
    var scroll: Scroll? = null
    var verticalList: VerticalList? = null
    var horizontalList: HorizontalList? = null
    var tagList: TagList? = null
    var freeSizeButton: FreeSizeButton? = null
    var caption: CaptionLabel? = null
    var webView: WebView? = null
    var searchBar: SearchBar? = null
    var video: Video? = null
    var custom: Custom? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // An explicit JSON null for id is rejected at once, naming the field, the JSON key and
          // the reader's path.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "id", "id", reader)
          
        }
      // type is required in the same way as id, so a null result from the enum adapter throws
      // instead of being stored.
      1 -> {
          type = cassetteTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "type", "type", reader)
          
        }
      // The settings keys accept whatever the nested adapter returns, so null or absent settings
      // just stay null.
      2 -> {
        sectionLabel = nullableSectionLabelAdapter.fromJson(reader)
        
      }
      3 -> {
        scroll = nullableScrollAdapter.fromJson(reader)
        
      }
      4 -> {
        verticalList = nullableVerticalListAdapter.fromJson(reader)
        
      }
      5 -> {
        horizontalList = nullableHorizontalListAdapter.fromJson(reader)
        
      }
      6 -> {
        tagList = nullableTagListAdapter.fromJson(reader)
        
      }
      7 -> {
        freeSizeButton = nullableFreeSizeButtonAdapter.fromJson(reader)
        
      }
      8 -> {
        caption = nullableCaptionLabelAdapter.fromJson(reader)
        
      }
      9 -> {
        webView = nullableWebViewAdapter.fromJson(reader)
        
      }
      10 -> {
        searchBar = nullableSearchBarAdapter.fromJson(reader)
        
      }
      11 -> {
        video = nullableVideoAdapter.fromJson(reader)
        
      }
      12 -> {
        custom = nullableCustomAdapter.fromJson(reader)
        
      }
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // selectName returned -1 because no option matched. Both the name and its whole value must
        // be consumed, or the next hasNext and selectName would read from the middle of the
        // skipped value.
        reader.skipValue()
      }
      }
    }
    // The closing brace must be consumed so that a caller reading an enclosing array or object
    // continues at the next token.
    reader.endObject()
    // Only id and type are checked for absence here. For example, {"id":5,"type":...} with no
    // settings keys builds a CassetteData whose eleven settings are all null.
    return CassetteData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sectionLabel = sectionLabel,
        scroll = scroll,
        verticalList = verticalList,
        horizontalList = horizontalList,
        tagList = tagList,
        freeSizeButton = freeSizeButton,
        caption = caption,
        webView = webView,
        searchBar = searchBar,
        video = video,
        custom = custom
    )
  }

  override fun toJson(writer: JsonWriter, value_: CassetteData?) {
    // This adapter does not accept a null root value; callers that need one must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // id and type are always written first, and every settings key is named even when its value is
    // null; the writer's own null settings decide what is emitted.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    cassetteTypeAdapter.toJson(writer, value_.type)
    writer.name("section_label_settings")
    nullableSectionLabelAdapter.toJson(writer, value_.sectionLabel)
    writer.name("scroll_settings")
    nullableScrollAdapter.toJson(writer, value_.scroll)
    writer.name("vertical_list_settings")
    nullableVerticalListAdapter.toJson(writer, value_.verticalList)
    writer.name("horizontal_list_settings")
    nullableHorizontalListAdapter.toJson(writer, value_.horizontalList)
    writer.name("tag_list_settings")
    nullableTagListAdapter.toJson(writer, value_.tagList)
    writer.name("free_size_button_settings")
    nullableFreeSizeButtonAdapter.toJson(writer, value_.freeSizeButton)
    writer.name("caption_label_settings")
    nullableCaptionLabelAdapter.toJson(writer, value_.caption)
    writer.name("webview_settings")
    nullableWebViewAdapter.toJson(writer, value_.webView)
    writer.name("search_bar_settings")
    nullableSearchBarAdapter.toJson(writer, value_.searchBar)
    writer.name("video_settings")
    nullableVideoAdapter.toJson(writer, value_.video)
    writer.name("custom_settings")
    nullableCustomAdapter.toJson(writer, value_.custom)
    writer.endObject()
  }
}
