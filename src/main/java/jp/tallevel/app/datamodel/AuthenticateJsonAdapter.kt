/*
 * Converts Authenticate to and from JSON with Moshi, passing each field to a child adapter that is
 * obtained once from the Moshi instance at construction. Reading walks the object's keys, matches
 * each one by index against a fixed options table, and holds the decoded values in locals until
 * the closing brace. Writing emits the six keys in a fixed order. Authorization, account, new_user
 * and app_configurations are required, while sso and original_response may be absent or null.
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

class AuthenticateJsonAdapter(moshi: Moshi) : JsonAdapter<Authenticate>() {

    /**
     * Each name's position here is the branch number in fromJson's when, so a reorder or insertion
     * must be matched there; new_user, at index 2, lands in the newUser branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
        "new_user", "app_configurations", "sso", "original_response")

    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(Authorization::class.java, emptySet(), "authorization")

    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "newUser")

    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    private val nullableListOfSsoAdapter: JsonAdapter<List<Sso>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sso::class.java),
            emptySet(), "sso")

    private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse> =
        moshi.adapter(OriginalResponse::class.java, emptySet(), "originalResponse")

    /**
     * Capacity 34 is the exact length of the built text: 21 characters of prefix, 12 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Authenticate").append(')')
    }

    override fun fromJson(reader: JsonReader): Authenticate {
        // Values collect in nullable locals because keys may come in any order; a repeated key
        // overwrites the earlier value.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var newUser: Boolean? = null
        var appConfigurations: AppConfigurations? = null
        var sso: List<Sso>? = null
        var originalResponse: OriginalResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorization = authorizationAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails right here, while an absent
                    // key is caught only after the whole object is read.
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
                    sso = nullableListOfSsoAdapter.fromJson(reader)
                }
                5 -> {
                    originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys surface here through missingProperty; sso and originalResponse
        // stay null when absent.
        return Authenticate(
            authorization = authorization ?: throw Util.missingProperty("authorization",
                "authorization", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader),
            newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
            appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations",
                "app_configurations", reader),
            sso = sso,
            originalResponse = originalResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authenticate?) {
        // A null Authenticate is rejected rather than written as JSON null, leaving that case to a
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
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
        nullableListOfSsoAdapter.toJson(writer, value_.sso)
        writer.name("original_response")
        nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
        writer.endObject()
    }
}
