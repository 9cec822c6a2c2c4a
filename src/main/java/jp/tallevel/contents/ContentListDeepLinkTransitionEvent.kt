package jp.tallevel.contents

import jp.tallevel.datamodel.NewsSegment

/**
 * ニュースの区分[segment]のタブへ移る
 */
class ContentListDeepLinkTransitionEvent(val segment: NewsSegment)
