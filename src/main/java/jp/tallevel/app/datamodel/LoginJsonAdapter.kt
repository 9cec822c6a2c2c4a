/*
 * Reads and writes the JSON form of Login with Moshi's streaming reader and writer. The
 * constructor looks up one delegate adapter per field. fromJson matches each key against a fixed
 * option table and collects the values into local variables. Only after the object closes does it
 * build Login, failing for any of the five required fields that never appeared. toJson writes all
 * eight keys in a fixed order through the same delegates.
 */
package jp.tallevel.app.datamodel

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
import jp.tallevel.datamodel.ec.EcbeingResponse

class LoginJsonAdapter(moshi: Moshi) : JsonAdapter<Login>() {
    /**
     * Key order here is the contract with selectName. Index 0 is authorization through index 7 for
     * ecbeing_response, so the when branches in fromJson must follow the same order. For example,
     * moving "sso" ahead of "account" would send account data into the sso adapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authorization", "account", "new_user", "app_configurations", "sso",
            "original_response", "face_response", "ecbeing_response")
    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter<Authorization>(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter<AuthAccount>(AuthAccount::class.java, emptySet(), "account")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "newUser")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter<AppConfigurations>(AppConfigurations::class.java, emptySet(),
            "appConfigurations")
    /**
     * Built from a parameterized List<Sso> type so Moshi can resolve an element adapter for each
     * array entry.
     */
    private val listOfSsoAdapter: JsonAdapter<List<Sso>> =
        moshi.adapter<List<Sso>>(Types.newParameterizedType(List::class.java, Sso::class.java),
            emptySet(), "sso")
    /**
     * These three adapters are typed as nullable, and fromJson stores whatever they return without
     * a null check, so these fields may end up null in Login.
     */
    private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
        moshi.adapter<OriginalResponse?>(OriginalResponse::class.java, emptySet(),
            "originalResponse")
    private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> =
        moshi.adapter<FaceResponse?>(FaceResponse::class.java, emptySet(), "faceResponse")
    private val nullableEcbeingResponseAdapter: JsonAdapter<EcbeingResponse?> =
        moshi.adapter<EcbeingResponse?>(EcbeingResponse::class.java, emptySet(), "ecbeingResponse")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${Login::class.java.simpleName})"
    }

    override fun fromJson(reader: JsonReader): Login {
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<Sso>? = null
        var originalResponse: OriginalResponse? = null
        var faceResponse: FaceResponse? = null
        var ecbeingResponse: EcbeingResponse? = null

        reader.beginObject()
        // Duplicate keys are not rejected: each match reassigns the local, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present with an explicit null fails here at once, naming
                // both the Kotlin property and the JSON key. A key that is absent is caught only
                // after the loop.
                0 -> authorization =
                    authorizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorization",
                        "authorization",
                        reader
                    )
                1 -> account = authAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "account",
                    "account",
                    reader
                )
                2 -> newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newUser",
                    "new_user",
                    reader
                )
                3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
                4 -> sso = listOfSsoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sso", "sso", reader)
                // For optional fields, an absent key leaves the local at its initial null, which
                // is passed to Login unchanged.
                5 -> originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
                6 -> faceResponse = nullableFaceResponseAdapter.fromJson(reader)
                7 -> ecbeingResponse = nullableEcbeingResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed before construction. Because the required-field
        // checks come after it, a missing key is reported only once the whole object has been
        // read.
        reader.endObject()
        return Login.CREATOR.run {
            Login(
                authorization = authorization ?: throw Util.missingProperty("authorization",
                    "authorization",
                    reader),
                account = account ?: throw Util.missingProperty("account", "account", reader),
                newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
                appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations",
                    "app_configurations",
                    reader),
                sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
                originalResponse = originalResponse,
                faceResponse = faceResponse,
                ecbeingResponse = ecbeingResponse
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Login?) {
        // Checked before beginObject so that nothing is written for a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are emitted every time, in the same order as the options table and with
        // the JSON names fromJson expects, so this output matches the key names fromJson expects.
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
        listOfSsoAdapter.toJson(writer, value_.sso)
        writer.name("original_response")
        nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
        writer.name("face_response")
        nullableFaceResponseAdapter.toJson(writer, value_.faceResponse)
        writer.name("ecbeing_response")
        nullableEcbeingResponseAdapter.toJson(writer, value_.ecbeingResponse)
        writer.endObject()
    }
}
