/*
 * Reads the library settings from an XML resource into a Config and an optional FirehoseSetting.
 * toConfig opens the resource parser and closes it however parsing ends. parse walks the start
 * tags in one pass and builds each result from its own element's attributes.
 */
package jp.co.brimetec.engagementanalytics.configparser

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.annotation.XmlRes
import jp.co.brimetec.engagementanalytics.Config
import jp.co.brimetec.engagementanalytics.sendservice.FirehoseSetting
import org.xmlpull.v1.XmlPullParser

/**
 * 設定XMLを読む
 *
 * ```
 * <engagement-analytics tenant="..." service="..." env="...">
 *     <firehose identity-pool-id="..." stream-name="..." region="..." />
 * </engagement-analytics>
 * ```
 * firehose は省略でき、その場合は送信先を持たない。
 */
object ConfigParser {

    /**
     * firehoseSetting is null when the XML has no firehose element.
     */
    data class ParsedConfig(
        val config: Config,
        val firehoseSetting: FirehoseSetting?,
    )

    /**
     * @return 読めない場合（ルート要素や必須の属性がない場合）はnull
     */
    fun toConfig(context: Context, @XmlRes configXml: Int): ParsedConfig? {
        val parser = context.resources.getXml(configXml)
        try {
            return parse(parser)
        } finally {
            // Runs even when parse returns early or throws, so the resource parser is always
            // released.
            parser.close()
        }
    }

    private fun parse(parser: XmlResourceParser): ParsedConfig? {
        var config: Config? = null
        var firehoseSetting: FirehoseSetting? = null
        // Loops until the end of the document; tags with other names are skipped, and a repeated
        // element overwrites the earlier result.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // A known element missing any one of its three attributes makes the whole parse return
            // null at once, even if the other element was complete.
            when (parser.name) {
                "engagement-analytics" -> config = Config(
                    tenant = parser.getAttributeValue(null, "tenant") ?: return null,
                    service = parser.getAttributeValue(null, "service") ?: return null,
                    env = parser.getAttributeValue(null, "env") ?: return null,
                )
                "firehose" -> firehoseSetting = FirehoseSetting(
                    identityPoolId = parser.getAttributeValue(null, "identity-pool-id") ?: return null,
                    streamName = parser.getAttributeValue(null, "stream-name") ?: return null,
                    region = parser.getAttributeValue(null, "region") ?: return null,
                )
            }
        }
        // Without an engagement-analytics element the result is null, even if a firehose element
        // was read.
        return config?.let { ParsedConfig(it, firehoseSetting) }
    }
}
