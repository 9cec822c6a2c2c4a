package jp.tallevel.app.domain.model

import jp.tallevel.datamodel.MediaInterface

/**
 * メディアビューアーで表示できるデータ
 */
interface MediaVieweeDataModel : MediaInterface
