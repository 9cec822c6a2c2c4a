/*
 * Converts LoginBase to and from a JSON object with snake_case keys, passing each field to an
 * adapter looked up once from the Moshi instance given to the constructor. fromJson walks the
 * object's keys and gathers values into nullable locals, then checks the five required fields once
 * the object ends. toJson writes all seven keys in a fixed order.
 */
package jp.tallevel.datamodel.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse

class LoginBaseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBase>() {
  /**
   * selectName returns the position of a matched key in this list, and the branches in fromJson
   * depend on those positions, so "new_user" must stay at index 2 unless its branch moves with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
      "new_user", "app_configurations", "sso", "original_response", "face_response")

  private val authorizationAdapter: JsonAdapter<Authorization> =
      moshi.adapter(Authorization::class.java, emptySet(), "authorization")

  private val authAccountAdapter: JsonAdapter<AuthAccount> =
      moshi.adapter(AuthAccount::class.java, emptySet(), "account")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "newUser")

  private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
      moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

  private val listOfSsoBaseAdapter: JsonAdapter<List<SsoBase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SsoBase::class.java), emptySet(),
      "sso")

  /**
   * This adapter is declared nullable, so an explicit JSON null is accepted here, unlike for the
   * required fields.
   */
  private val nullableOriginalResponseBaseAdapter: JsonAdapter<OriginalResponseBase?> =
      moshi.adapter(OriginalResponseBase::class.java, emptySet(), "originalResponse")

  private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> =
      moshi.adapter(FaceResponse::class.java, emptySet(), "faceResponse")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginBase").append(')') }

  override fun fromJson(reader: JsonReader): LoginBase {
    // Every local starts null so that a key never seen in the object can be detected after the
    // loop.
    var authorization: Authorization? = null
    var account: AuthAccount? = null
    var newUser: Boolean? = null
    var appConfigurations: AppConfigurations? = null
    var sso: List<SsoBase>? = null
    var originalResponse: OriginalResponseBase? = null
    var faceResponse: FaceResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that holds JSON null fails at once with unexpectedNull, naming both the
        // Kotlin property and the JSON key; a key that appears twice keeps its later value.
        0 -> authorization = authorizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorization", "authorization", reader)
        1 -> account = authAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
        2 -> newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUser", "new_user", reader)
        3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
        4 -> sso = listOfSsoBaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso", reader)
        // There is no null check here, so an explicit null and an absent key both leave the field
        // null.
        5 -> originalResponse = nullableOriginalResponseBaseAdapter.fromJson(reader)
        6 -> faceResponse = nullableFaceResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because skipping only the name would leave its value to be read
          // where the next key is expected; skipValue also passes over nested objects and arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys never seen raise missingProperty here; for example, an object that holds only
    // authorization fails on account.
    return LoginBase(
        authorization = authorization ?: throw Util.missingProperty("authorization", "authorization", reader),
        account = account ?: throw Util.missingProperty("account", "account", reader),
        newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
        appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations", "app_configurations", reader),
        sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
        originalResponse = originalResponse,
        faceResponse = faceResponse
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginBase?) {
    // Null is refused here; callers that need null output wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorization")
    authorizationAdapter.toJson(writer, value_.authorization)
    writer.name("account")
    authAccountAdapter.toJson(writer, value_.account)
    writer.name("new_user")
    booleanAdapter.toJson(writer, value_.newUser)
    writer.name("app_configurations")
    appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
    writer.name("sso")
    listOfSsoBaseAdapter.toJson(writer, value_.sso)
    writer.name("original_response")
    // The nullable fields are always named, but whether a null value and its key appear in the
    // output depends on the writer's serializeNulls setting.
    nullableOriginalResponseBaseAdapter.toJson(writer, value_.originalResponse)
    writer.name("face_response")
    nullableFaceResponseAdapter.toJson(writer, value_.faceResponse)
    writer.endObject()
  }
}
