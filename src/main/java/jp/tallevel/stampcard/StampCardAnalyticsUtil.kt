/*
 * Builds engagement-analytics events for stamps gained or revoked and passes each one to the
 * application's GA manager for tracking. Check-in data is first filtered into a card list, then
 * each card becomes one event whose label comes from its goal popups. The object keeps no state
 * between calls.
 */
package jp.tallevel.stampcard

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.co.brimetec.engagementanalytics.model.CustomFields.KeyValue
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.stampcard.StampCardPopup.Type
import jp.tallevel.datamodel.stampcard.StampCardPostResult.Card
import jp.tallevel.datamodel.utils.InStoreDataModel

object StampCardAnalyticsUtil {

  private const val KEY_STORE_ID = "store_id"
  private const val KEY_STAMP_CARD_NUMBER = "number"
  private const val KEY_STAMP_CARD_PAGE = "page"

  fun sendGetStampEventIfNeeded(actionType: ActionType, inStoreDataModel: InStoreDataModel) {
    inStoreDataModel.stampCardCheckInInfo?.let { checkInInfo ->
      if (checkInInfo.stampCards.isNullOrEmpty() || !checkInInfo.stamped) {
        return
      }
      sendGetStampEvent(actionType, checkInInfo.stampCards)
    }
  }

  fun sendGetStampEvent(actionType: ActionType, stampCards: List<Card>) {
    if (stampCards.isEmpty()) return
    for (stampCard in stampCards) {
      if (stampCard.stampCard.stamps.isEmpty() && actionType != ActionType.REVOKE) {
        return
      }
      // The store id is passed on its own, so a card without a store simply leaves out the
      // store_id field.
      val event =
          createGetStampEvent(actionType.typeString, stampCard, stampCard.store?.id)

      MGReBaseApplication.getGAManagerInterface().trackingEvent(event)
      MGReLogger.d("send GetStampEvent event: $event")
    }
  }

  private fun createGetStampEvent(actionType: String, stampCard: Card, storeId: Long?): Event {
    val label = getLabelForGetStampEvent(stampCard)
    val customValues = mutableListOf<KeyValue>()
    if (storeId != null) {
      customValues.add(KeyValue(KEY_STORE_ID, storeId.toString()))
    }
    // number holds how many stamps the card has, and page holds its stampCardNumber; three stamps
    // on card number 2 give the values 3 and 2.
    customValues.add(KeyValue(KEY_STAMP_CARD_NUMBER, stampCard.stampCard.stamps.size.toString()))
    customValues.add(KeyValue(KEY_STAMP_CARD_PAGE, stampCard.stampCard.stampCardNumber.toString()))

    val customFields = CustomFields(customValues)
    return Event(
        ResourceUtils.getString(R.string.ea_stampcard_get_stamp_action_category),
        actionType,
        label,
        stampCard.stampCard.id.toString(),
        customFields
    )
  }

  private fun getLabelForGetStampEvent(stampCard: Card): String? {
    val popup =
        stampCard.popups.findLast {
          it.type == Type.STAMP_COMPLETED || it.type == Type.INTERMEDIATE_GOAL_ACHIEVED
        } ?: return null

    return when (popup.type) {
      Type.STAMP_COMPLETED -> "99"
      Type.INTERMEDIATE_GOAL_ACHIEVED -> {
        // A null goal or goal number becomes the text null, because toString is called on a
        // nullable receiver.
        popup.intermediateGoal?.number.toString()
      }
      else -> null
    }
  }
}
