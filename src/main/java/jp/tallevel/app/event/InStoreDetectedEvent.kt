/*
 * Event that carries an InStoreDataModel; because the constructor is private, it is made only
 * through of.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.utils.InStoreDataModel

/**
 * 店舗内にいることを検出した
 */
class InStoreDetectedEvent private constructor(val inStoreDataModel: InStoreDataModel) {
    companion object {
        fun of(inStoreDataModel: InStoreDataModel) = InStoreDetectedEvent(inStoreDataModel)
    }
}
