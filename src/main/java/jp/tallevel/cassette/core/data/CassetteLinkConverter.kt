/*
 * Rebuilds every cassette so that each link it holds carries its position inside its section and
 * the cassette it came from. The list overload does all the work, and the group overload copies
 * the group with its cassettes replaced by that result. Nothing is mutated: each level is rebuilt
 * with copy, so the input list and its objects stay as they were. Sections that are null stay
 * null, and items whose link is null keep a null link.
 */
package jp.tallevel.cassette.core.data

import android.net.Uri
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLinkAdditionalInfo
import jp.tallevel.datamodel.cassette.Link

/**
 * CassetteのLinkにCassetteLinkAdditionalInfoを付加する.
 */
object CassetteLinkConverter {
    /**
     * List sections (scroll, verticalList, horizontalList, tagList) give each linked item its own
     * index from mapIndexed, counted over all items including those without links. For example,
     * the third item of verticalList gets insidePosition 2 even if the first item has no link. The
     * single-link sections (freeSizeButton, caption, video) always get position 0.
     */
    fun appendLinkAdditionalInfo(cassettes: List<CassetteData>): List<CassetteData> {
        // The copy replaces _additionalInfo outright, so any additional info already on the link
        // is overwritten rather than merged.
        fun addPosAndCassette(link: Link, pos: Int, cassette: CassetteData): Link =
            link.copy(
                _additionalInfo = CassetteLinkAdditionalInfo(
                    insidePosition = pos,
                    cassetteData = cassette,
                )
            )

        // The cassette stored in each link's additional info is the input cassette from this
        // lambda, not the copy being built here. Its own links therefore hold no additional info,
        // and each link in one cassette refers to that same input object. For caption,
        // _reservedLink becomes null whenever caption.link is present. Afterwards exactly one of
        // link and _reservedLink is non-null, and whichever it is holds position 0.
        return cassettes.map { cassette ->
            cassette.copy(
                scroll = cassette.scroll?.let { scroll ->
                    scroll.copy(
                        items = scroll.items.mapIndexed { index, item ->
                            item.copy(
                                link = item.link?.let { link ->
                                    addPosAndCassette(
                                        link = link,
                                        pos = index,
                                        cassette = cassette
                                    )
                                }
                            )
                        }
                    )
                },
                verticalList = cassette.verticalList?.let { verticalList ->
                    verticalList.copy(
                        items = verticalList.items.mapIndexed { index, item ->
                            item.copy(
                                link = item.link?.let { link ->
                                    addPosAndCassette(
                                        link = link,
                                        pos = index,
                                        cassette = cassette
                                    )
                                }
                            )
                        }
                    )
                },
                horizontalList = cassette.horizontalList?.let { horizontalList ->
                    horizontalList.copy(
                        items = horizontalList.items.mapIndexed { index, item ->
                            item.copy(
                                link = item.link?.let { link ->
                                    addPosAndCassette(
                                        link = link,
                                        pos = index,
                                        cassette = cassette
                                    )
                                }
                            )
                        }
                    )
                },
                tagList = cassette.tagList?.let { tagList ->
                    tagList.copy(
                        items = tagList.items.mapIndexed { index, item ->
                            item.copy(
                                link = item.link?.let { link ->
                                    addPosAndCassette(
                                        link = link,
                                        pos = index,
                                        cassette = cassette
                                    )
                                }
                            )
                        }
                    )
                },
                freeSizeButton = cassette.freeSizeButton?.let { freeSizeButton ->
                    freeSizeButton.copy(
                        link = freeSizeButton.link?.let { link ->
                            addPosAndCassette(
                                link = link,
                                pos = 0,
                                cassette = cassette,
                            )
                        }
                    )
                },
                caption = cassette.caption?.let { caption ->
                    caption.copy(
                        link = caption.link?.let { link ->
                            addPosAndCassette(
                                link = link,
                                pos = 0,
                                cassette = cassette,
                            )
                        },
                        // Without a link, an empty web link carries the position info instead
                        _reservedLink = if (caption.link != null) null else Link(
                            Link.Web(
                                url = Uri.EMPTY
                            ),
                            null,
                            null,
                            null,
                        ).let { link    -> addPosAndCassette(link, 0, cassette) },
                    )
                },
                video = cassette.video?.let { video ->
                    video.copy(
                        link = video.link?.let { link ->
                            addPosAndCassette(
                                link = link,
                                pos = 0,
                                cassette = cassette,
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * CassetteGroup内のCassetteDataにCassetteLinkAdditionalInfoを付加する.
     */
    fun appendLinkAdditionalInfo(cassetteGroup: CassetteGroup): CassetteGroup =
        cassetteGroup.copy(
            _cassettes = appendLinkAdditionalInfo(cassetteGroup._cassettes)
        )
}
