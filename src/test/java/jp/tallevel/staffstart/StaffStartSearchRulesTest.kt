package jp.tallevel.staffstart

import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchCoordinates
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Brands.BrandItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.SortType
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.testing.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the coordinate search rests on: the query a search condition sends (against the
 * stand-in's coordinates) and the search history the search screen keeps.
 */
@RunWith(RobolectricTestRunner::class)
class StaffStartSearchRulesTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Reads the first page of 20, sorted newest first, so the expected ids are in a fixed order.
     */
    private fun ids(query: StaffStartCoordinatesQueryParam): List<Long> =
        server.create(StaffStartApi::class.java)
            .searchCoordinates(mapOf("offset" to 0, "limit" to 20), query.copy(sortType = SortType.NEWER))
            .blockingGet().content!!.coordinates.map { it.id }

    @Test
    fun searchConditionsNarrowTheCoordinates() {
        // Brand B1 is worn by staff 1 (158 cm) and 3 (163 cm); up to 160 cm leaves staff 1's looks.
        assertEquals(listOf(3L, 1L), ids(StaffStartCoordinatesQueryParam(brands = listOf(BrandItem("B1", "Green Leaf")), maxHeight = 160)))
        // Only looks 4 and 1 carry the tag "casual".
        assertEquals(listOf(4L, 1L), ids(StaffStartCoordinatesQueryParam(tags = listOf(Tag("casual")))))
        // "All" of a parent sends the parent; chosen children send the children.
        val shirts = CategoryItem("Shirts", "shirts", listOf())
        val tops = CategoryItem("Tops", "tops", listOf(shirts))
        // Emptying the children and setting isSelectAll sends the parent "tops", which matches
        // looks 3 and 1.
        assertEquals(listOf(3L, 1L), ids(StaffStartCoordinatesQueryParam(category = tops.copy(childCategories = listOf(), isSelectAll = true))))
        // With its child listed, the category sends "shirts", which only look 3 has.
        assertEquals(listOf(3L), ids(StaffStartCoordinatesQueryParam(category = tops)))
    }

    @Test
    fun historyKeepsTheNewestTenWithoutKeywordsOrRepeats() {
        val state = StaffStartSearchState(service = server.create(StaffStartApi::class.java))
        state.appendCoordinatesQuery(StaffStartCoordinatesQueryParam())
        (1..12).forEach { state.appendCoordinatesQuery(StaffStartCoordinatesQueryParam(minHeight = 140 + it, keyword = "k$it")) }
        // Without its keyword, the twelfth condition is this same minHeight 152, so this append is
        // a repeat. Keeping it twice would push 143 out of the ten.
        state.appendCoordinatesQuery(StaffStartCoordinatesQueryParam(minHeight = 152))

        val history = state.getCoordinatesQueryHistory()
        // Newest first: 152, 151, … 143, which is ten entries. The empty condition and 141 and 142
        // fall out as the oldest.
        assertEquals((12 downTo 3).map { 140 + it }, history.map { it.minHeight })
        assertTrue(history.all { it.keyword == null })
    }
}
