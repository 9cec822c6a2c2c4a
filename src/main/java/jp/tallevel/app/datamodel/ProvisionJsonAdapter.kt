/*
 * Converts a Provision to and from a JSON object with Moshi, handing each of its eight properties
 * to an adapter built once from the supplied Moshi instance. fromJson streams the object into
 * local nullable variables, then builds Provision. It requires that authorization, account,
 * new_user and app_configurations were present and non-null. The other four properties may be
 * absent or null. toJson writes the same eight names in a fixed order.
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
import kotlinx.parcelize.parcelableCreator

class ProvisionJsonAdapter(moshi: Moshi) : JsonAdapter<Provision>() {
	/**
	 * The position of each name here is the index selectName returns, so the when branches in
	 * fromJson depend on this order, and inserting a name shifts every later branch.
	 */
	private val options = JsonReader.Options.of(
		"authorization",
		"account",
		"new_user",
		"app_configurations",
		"sso",
		"original_response",
		"face_response",
		"ecbeing_response"
	)

	private val authorizationAdapter: JsonAdapter<Authorization> = moshi.adapter(
		Authorization::class.java, emptySet(), "authorization"
	)

	private val authAccountAdapter: JsonAdapter<AuthAccount> = moshi.adapter(
		AuthAccount::class.java, emptySet(), "account"
	)

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		Boolean::class.java, emptySet(), "newUser"
	)

	private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> = moshi.adapter(
		AppConfigurations::class.java, emptySet(), "appConfigurations"
	)

	/**
	 * Built from the parameterized type List<Sso>, so each element is decoded by whatever adapter
	 * Moshi resolves for Sso.
	 */
	private val nullableListOfSsoAdapter: JsonAdapter<List<Sso>?> = moshi.adapter(
		Types.newParameterizedType(List::class.java, Sso::class.java), emptySet(), "sso"
	)

	private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> = moshi.adapter(
		OriginalResponse::class.java, emptySet(), "originalResponse"
	)

	private val nullableFaceResponseAdapter: JsonAdapter<FaceResponse?> = moshi.adapter(
		FaceResponse::class.java, emptySet(), "faceResponse"
	)

	private val nullableEcbeingResponseAdapter: JsonAdapter<EcbeingResponse?> = moshi.adapter(
		EcbeingResponse::class.java, emptySet(), "ecbeingResponse"
	)

	override fun toString(): String = "GeneratedJsonAdapter(Provision)"

	override fun fromJson(reader: JsonReader): Provision {
		// Each local stays null until its name is read, which lets the end of fromJson tell a
		// property that was never seen from one that was read.
		var authorization: Authorization? = null
		var account: AuthAccount? = null
		var newUser: Boolean? = null
		var appConfigurations: AppConfigurations? = null
		var sso: List<Sso>? = null
		var originalResponse: OriginalResponse? = null
		var faceResponse: FaceResponse? = null
		var ecbeingResponse: EcbeingResponse? = null
		
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null for any of the four required properties fails here with
				// unexpectedNull, naming both the Kotlin property and the JSON key.
				0 -> authorization = authorizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorization", "authorization", reader)
				1 -> account = authAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
				2 -> newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUser", "new_user", reader)
				3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
				// Optional values are stored as read, so an explicit null and a missing key both
				// leave null.
				4 -> sso = nullableListOfSsoAdapter.fromJson(reader)
				5 -> originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
				6 -> faceResponse = nullableFaceResponseAdapter.fromJson(reader)
				7 -> ecbeingResponse = nullableEcbeingResponseAdapter.fromJson(reader)
				-1 -> {
					// Unknown keys are dropped: the name and its whole value, nested or not, are
					// consumed so the loop stays aligned on the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		
		// Any required property still null here never appeared in the object and fails with
		// missingProperty; for example, an object holding only authorization fails on account.
		return parcelableCreator<Provision>().run {
			Provision(
				authorization = authorization ?: throw Util.missingProperty("authorization", "authorization", reader),
				account = account ?: throw Util.missingProperty("account", "account", reader),
				newUser = newUser ?: throw Util.missingProperty("newUser", "new_user", reader),
				appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations", "app_configurations", reader),
				sso = sso,
				originalResponse = originalResponse,
				faceResponse = faceResponse,
				ecbeingResponse = ecbeingResponse
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: Provision?) {
		// Null is refused, so callers that need null output wrap this adapter with nullSafe().
		if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		
		writer.run {
			// All eight keys are emitted on every call, and the four optional ones are passed to
			// their adapters even when null, so the output key order is fixed whatever order the
			// input had.
			beginObject()
			name("authorization")
			authorizationAdapter.toJson(writer, value_.authorization)
			name("account")
			authAccountAdapter.toJson(writer, value_.account)
			name("new_user")
			booleanAdapter.toJson(writer, value_.newUser)
			name("app_configurations")
			appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
			name("sso")
			nullableListOfSsoAdapter.toJson(writer, value_.sso)
			name("original_response")
			nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
			name("face_response")
			nullableFaceResponseAdapter.toJson(writer, value_.faceResponse)
			name("ecbeing_response")
			nullableEcbeingResponseAdapter.toJson(writer, value_.ecbeingResponse)
			endObject()
		}
	}
}
