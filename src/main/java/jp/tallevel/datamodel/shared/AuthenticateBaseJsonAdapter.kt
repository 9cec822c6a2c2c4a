/*
 * A Moshi adapter converts AuthenticateBase to and from a JSON object with snake_case keys. The
 * constructor gets one delegate adapter per property from the given Moshi. fromJson sends each key
 * to its delegate by its index in the options table and then builds the object. toJson writes
 * every property under its JSON key. Required properties fail on an explicit null or on absence,
 * and only original_response may be null or missing.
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

class AuthenticateBaseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AuthenticateBase>() {
    /**
     * The key order sets the indices that selectName returns: 0 is authorization and 5 is
     * original_response. These must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("authorization", "account", "new_user",
                    "app_configurations", "sso", "original_response")

    private val authorizationAdapter: JsonAdapter<Authorization> =
            moshi.adapter(Authorization::class.java, emptySet(), "authorization")

    private val authAccountAdapter: JsonAdapter<AuthAccount> =
            moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "newUser")

    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
            moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    private val listOfSsoBaseAdapter: JsonAdapter<List<SsoBase>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    SsoBase::class.java), emptySet(), "sso")

    /**
     * The only nullable delegate, because original_response is optional.
     */
    private val originalResponseAdapter: JsonAdapter<OriginalResponseBase?> =
            moshi.adapter(OriginalResponseBase::class.java, emptySet(), "originalResponse")

    /**
     * The argument to buildString is only the initial capacity. The text itself is fixed.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AuthenticateBase").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthenticateBase {
        reader.beginObject()
        // Each property starts as null, so a value that is still null after the loop means its key
        // never appeared.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<SsoBase>? = null
        var originalResponse: OriginalResponseBase? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key. A repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    authorization = authorizationAdapter.fromJson(reader)
                    // An explicit JSON null for a required property throws at once. The error
                    // names both the Kotlin property and the JSON key.
                    if (authorization == null) {
                        throw Util.unexpectedNull("authorization", "authorization", reader)
                    }
                }
                1 -> {
                    account = authAccountAdapter.fromJson(reader)
                    if (account == null) {
                        throw Util.unexpectedNull("account", "account", reader)
                    }
                }
                2 -> {
                    newUser = booleanAdapter.fromJson(reader)
                    if (newUser == null) {
                        throw Util.unexpectedNull("newUser", "new_user", reader)
                    }
                }
                3 -> {
                    appConfigurations = appConfigurationsAdapter.fromJson(reader)
                    if (appConfigurations == null) {
                        throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
                    }
                }
                4 -> {
                    sso = listOfSsoBaseAdapter.fromJson(reader)
                    if (sso == null) {
                        throw Util.unexpectedNull("sso", "sso", reader)
                    }
                }
                // There is no null check here, so a JSON null leaves the field null, the same as
                // an absent key.
                5 -> originalResponse = originalResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects or arrays, so reading resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the check for missing keys, so a missing key is reported
        // only after the whole object has been read.
        reader.endObject()

        // The elvis checks run in argument order. For example, a body with only authorization and
        // account fails with missingProperty for new_user.
        return AuthenticateBase(
                authorization = authorization
                        ?: throw Util.missingProperty("authorization", "authorization", reader),
                account = account
                        ?: throw Util.missingProperty("account", "account", reader),
                newUser = newUser
                        ?: throw Util.missingProperty("newUser", "new_user", reader),
                appConfigurations = appConfigurations
                        ?: throw Util.missingProperty("appConfigurations", "app_configurations", reader),
                sso = sso
                        ?: throw Util.missingProperty("sso", "sso", reader),
                originalResponse = originalResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticateBase?) {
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
        // The key is written even when originalResponse is null, and the delegate receives the
        // null.
        originalResponseAdapter.toJson(writer, value_.originalResponse)
        writer.endObject()
    }
}
